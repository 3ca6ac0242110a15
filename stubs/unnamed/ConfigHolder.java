// Stand-in for a settings library's configuration holder, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public class ConfigHolder {
    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}
