package app.filetree

import java.io.File
import java.util.ArrayDeque

/**
 * FILE TREE WALK
 * uses an internal iterator class
 * This class is intended to implement different types of file walking,
 * therefore it expects some kind of [direction] to be set,
 * which is [FileWalkDirection.TOP_DOWN] by default.
 *
 * @see [FileWalkDirection.TOP_DOWN]
 * @see [FileWalkDirection.BOTTOM_UP]
 */
class FileTreeWalk
/**
 * Walking is lazy: each iterator() starts a fresh walk and lists directories only when they are
 * reached.
 */
constructor(private val start: File, private val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN) :
    Sequence<File> {

    private val maxDepth: Int = Int.MAX_VALUE


    // file node and dir node
    // for traversing through directories
    private abstract class FileNode(val file: File) {
        abstract fun next(): File?
    }

    // class DirNode that takes parameter rootDir accepts file
    private abstract class DirNode(rootDir: File) : FileNode(rootDir)

    private inner class WalkIterator : AbstractIterator<File>() {
        /* Stack of nodes, that have been not completely traversed yet. */
        private val stack = ArrayDeque<FileNode>();

        /**
         * TOP_DOWN emits a directory before its contents, and BOTTOM_UP emits it after them. For a
         * containing b.txt, the orders are a, a/b.txt and a/b.txt, a.
         */
        private val createNode: (File) -> DirNode = when (direction) {
            FileWalkDirection.TOP_DOWN -> { file -> TopDownDirNode(file) }
            FileWalkDirection.BOTTOM_UP -> { file -> BottomUpDirNode(file) }
        }


        inner class SingleFileNode(rootFile: File) : FileNode(rootFile) {
            private var visited = false
            override fun next(): File? {
                if (!visited) {
                    visited = true
                    return this@SingleFileNode.file
                }
                return null
            }
        }

        inner class TopDownDirNode(rootDir: File) : DirNode(rootDir) {
            private var rootVisited = false
            private var children: Array<File?>? = null
            private var childIndex = 0

            override fun next(): File? {
                if (!rootVisited) {
                    rootVisited = true
                    return file
                }
                // A null listFiles result, as for an unreadable directory, ends this node after
                // the directory itself.
                if (children == null) {
                    children = file.listFiles()
                }
                if (children != null && childIndex < children!!.size) {
                    return children!![childIndex++]
                }
                return null
            }
        }

        inner class BottomUpDirNode(rootDir: File) : DirNode(rootDir) {
            private var rootVisited = false
            private var children: Array<File?>? = null
            private var childIndex = 0
            /**
             * Records a null listing so listFiles is not retried on later calls.
             */
            private var listFailed = false

            override fun next(): File? {
                if (!listFailed && children == null) {
                    children = file.listFiles()
                    if (children == null) {
                        listFailed = true
                    }
                }
                if (children != null && childIndex < children!!.size) {
                    return children!![childIndex++]
                }
                return if (!rootVisited) {
                    rootVisited = true
                    file
                } else null
            }
        }

        /**
         * A start that is neither a file nor a directory, such as a missing path, gives an empty
         * walk.
         */
        init {
            if (this@FileTreeWalk.start.isDirectory) {
                stack.push(createNode(this@FileTreeWalk.start))
            } else if (this@FileTreeWalk.start.isFile) {
                stack.push(SingleFileNode(this@FileTreeWalk.start))
            } else done() // rootDir is neither a directory nor a file
        }

        // Walks the stack until a file to emit is found; sub-directories get their own node
        override fun computeNext() {
            // Exhausted nodes are popped, so the walk returns to the parent's remaining children.
            while (true) {
                val node = stack.peek()
                if (node == null) {
                    done()
                    return
                }
                val nextFile = node.next()
                if (nextFile == null) {
                    stack.pop()
                } else if (nextFile == node.file || !nextFile.isDirectory || stack.size >= maxDepth) {
                    setNext(nextFile)
                    return
                } else {
                    stack.push(createNode(nextFile))
                }
            }
        }
    }

    override fun iterator(): Iterator<File> {
        return WalkIterator()
    }

}
