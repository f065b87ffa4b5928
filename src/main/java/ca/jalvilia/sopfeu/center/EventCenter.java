package ca.jalvilia.sopfeu.center;

/**
 * Messages posted on the EventBus.
 */
public class EventCenter {

    /**
     * Network state, posted sticky by SFBaseActivity on every start. Status 1 means connected and
     * 2 means disconnected.
     */
    public static class NetWorkChangeMessage {

        private final int status;

        public NetWorkChangeMessage(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
