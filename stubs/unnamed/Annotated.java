// Stand-in for a library's keyed-element type (merged into CourseContent's lookup helper).
package unnamed;

public interface Annotated {
    EntryKey getKey();
}
