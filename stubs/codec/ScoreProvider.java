// Stand-in for ExoPlayer's MediaCodecUtil.ScoreProvider, which the library keeps private: scores a codec for a
// format (positive = preferred).
package codec;

public interface ScoreProvider {
    int getScore(Object codecInfo);
}
