package state

/**
 * Where the download in progress is written, the path it hands to its listener when it ends, and the
 * message of its failure.
 */
var downloadPath: String = ""
var outputPath: String = ""
var error: String = ""
