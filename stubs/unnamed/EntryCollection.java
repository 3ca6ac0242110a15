// Stand-in for a library's keyed collection (merged into EnglishCourse's lookup helper).
package unnamed;

public interface EntryCollection extends Iterable<Object> {
    Annotated getByKey(EntryKey key);
}
