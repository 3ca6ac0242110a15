// Stand-in for a speech library's session, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

import java.util.HashSet;

public class SpeechSession {
    public Object engine;
    public Object registry = new ObserverRegistry();
    public HashSet selectedKeys;
    public boolean setUp;

    public void ensureSetup() {
        setUp = true;
    }
}
