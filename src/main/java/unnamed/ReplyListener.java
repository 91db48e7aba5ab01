package unnamed;

public interface ReplyListener {
    void onMessage(Object reply);
}
