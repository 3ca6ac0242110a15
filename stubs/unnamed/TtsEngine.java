// Stand-in for a speech library's engine, merged into unnamed/TaskDispatcher in the decompiled app.
package unnamed;

public class TtsEngine {
}
