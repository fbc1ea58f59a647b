// Stand-in for LiTr's TrackTranscoderException (its Status is named Error there), thrown only by CodecTranscoder.
package unnamed;

public class CodecException extends Exception {
    public CodecException(Status status) {
        super(status.name());
    }

    public enum Status {
        NO_FRAME_AVAILABLE
    }
}
