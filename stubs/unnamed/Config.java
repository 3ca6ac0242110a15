// Stand-in for a settings library's configuration, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class Config {
}
