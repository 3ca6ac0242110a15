// Stand-in for a library's element key type (merged into CourseContent's lookup helper).
package unnamed;

public interface EntryKey {
}
