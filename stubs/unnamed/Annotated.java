// Stand-in for a library's keyed-element type (merged into EnglishCourse's lookup helper).
package unnamed;

public interface Annotated {
    EntryKey getKey();
}
