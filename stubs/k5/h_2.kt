// Stand-in for the ExoPlayer RTP data source known only by its obfuscated name: it holds the URI it reads.
package k5

import android.net.Uri

class h_2(val uri: Uri)
