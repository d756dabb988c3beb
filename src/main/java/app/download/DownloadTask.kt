/*
 * Downloads one URL with HTTP GET into a file on shared storage on a background thread, and
 * reports percent progress to an optional ProgressDialog and to a DownloadListener. doInBackground
 * writes through the MediaStore Downloads collection on Android 11 and later, and straight to a
 * file on older versions. It stores the final location in the shared outputPath and any exception
 * text in the shared error. onPreExecute shows the dialog, onProgressUpdate forwards each
 * percentage, and onPostExecute dismisses the dialog and passes outputPath or error to the
 * listener.
 */
package app.download

import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.callbacks.DownloadListener
import state.downloadPath
import state.error
import state.outputPath
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

    class DownloadTask(
        private val context: Context,
        private val showDialog: Boolean,
        private val url: String,
        private val fileName: String,
        private val listener: DownloadListener
    ) : AsyncTask<String, Int, Boolean>() {

        /**
         * The dialog is built in the constructor, so the Context must be able to host a dialog. It
         * is shown only when showDialog is true, but onPostExecute dismisses it every time.
         */
        private val progressDialog: ProgressDialog = ProgressDialog(context)

        init {
            progressDialog.apply {
                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                setCancelable(false)
                setTitle("Téléchargement")
            }
        }

        /**
         * The varargs are ignored and the address comes from the constructor's url. Returns false
         * on any exception, otherwise true unless the task was cancelled.
         */
        override fun doInBackground(vararg fUrl: String?): Boolean {
            var connection: HttpURLConnection? = null
            try {
                val url = URL(url)
                val httpConnection = url.openConnection() as HttpURLConnection
                connection = httpConnection
                httpConnection.requestMethod = "GET"
                // Connecting and reading each wait at most 8 seconds before throwing, which lands
                // in the catch below.
                httpConnection.connectTimeout = 8000
                httpConnection.readTimeout = 8000

                val bytes = ByteArray(1024)
                var total = 0L
                // contentLength is -1 when the server sends no length, so progress then stays at
                // 0.
                val length = httpConnection.contentLength
                val stream = httpConnection.inputStream

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // From Android 11 on the file goes through the MediaStore downloads collection
                    val bufferedInputStream = BufferedInputStream(stream)
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    }

                    // The path is relative to the shared storage root, for example Download/<app
                    // folder>, and is used as the MediaStore RELATIVE_PATH.
                    var path = Environment.DIRECTORY_DOWNLOADS + File.separator + "calraro.movies.streaming"
                    val file = File(path)
                    if (!file.exists()) {
                        file.mkdir()
                    }
                    // This absolute path is reported to the listener on success, while the bytes
                    // themselves go through the content URI below.
                    outputPath = "${Environment.getExternalStorageDirectory().path}${File.separator}$path${File.separator}$fileName"

                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, path)
                    val outUri: Uri? = context.contentResolver.insert(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        values
                    )
                    (outUri ?: throw IOException("MediaStore insert failed")).let { uri ->
                        (context.contentResolver.openOutputStream(uri) ?: throw IOException("Cannot open output stream")).use { out ->
                            val outputStream = BufferedOutputStream(out)
                            var size: Int
                            while (bufferedInputStream.read(bytes).also { size = it } != -1) {
                                total += size
                                // Example: with length 4096, after the second 1024-byte chunk
                                // total is 2048, so progress is 2048 * 100 / 4096 = 50.
                                val progress = if (length > 0) (total * 100 / length).toInt() else 0
                                publishProgress(progress)

                                outputStream.write(bytes, 0, size)
                                outputStream.flush()
                            }
                            outputStream.close()
                        }
                    }
                    bufferedInputStream.close()

                } else {
                    // Older versions write straight into external storage
                    downloadPath = Environment.getExternalStorageDirectory().path + File.separator + "calraro.movies.streaming"
                    var file = File(downloadPath)
                    if (!file.exists()) {
                        file.mkdir()
                    }

                    // On older versions Download sits inside the app folder, the reverse of the
                    // MediaStore path. Each level is created on its own because mkdir makes only
                    // one directory.
                    downloadPath += "${File.separator}${Environment.DIRECTORY_DOWNLOADS}"
                    file = File(downloadPath)
                    if (!file.exists()) {
                        file.mkdir()
                    }

                    downloadPath += "${File.separator}$fileName"
                    outputPath = downloadPath

                    FileOutputStream(downloadPath).use { out ->
                    var size: Int
                    while (stream.read(bytes).also { size = it } != -1) {
                        total += size
                        val progress = if (length > 0) (total * 100 / length).toInt() else 0
                        publishProgress(progress)
                        out.write(bytes, 0, size)
                    }

                    out.flush()
                    out.close()
                    }
                    stream.close()
                }

            } catch (e: Exception) {
                // Kept in shared state so that onPostExecute can pass it to onError.
                error = e.toString()
                return false
            } finally {
                connection?.disconnect()
            }
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the listener
            // hears nothing of a cancel here.
            return !isCancelled
        }

        override fun onPostExecute(result: Boolean) {
            progressDialog.dismiss()
            if (result) {
                listener.onSuccess(outputPath)
            } else {
                listener.onError(error)
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            if (showDialog) {
                progressDialog.apply {
                    show()
                    progress = 0
                }
            }
        }

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
            // publishProgress in this class always sends exactly one non-null value.
            val progress = values[0]!!
            progressDialog.progress = progress
            listener.onProgress(progress)
        }

    }
