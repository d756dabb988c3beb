package state

/** Where the download in progress is written, and the path it hands to its listener when it ends. */
var downloadPath: String = ""
var outputPath: String = ""
