// Stand-in for a network client's response, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

public interface Response {
}
