// Stand-in for a command bus's command, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface Command extends Runnable {
}
