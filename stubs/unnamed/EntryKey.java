// Stand-in for a library's element key type (merged into EnglishCourse's lookup helper).
package unnamed;

public interface EntryKey {
}
