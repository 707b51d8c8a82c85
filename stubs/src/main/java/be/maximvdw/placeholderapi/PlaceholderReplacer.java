/* Stand-in for MVdWPlaceholderAPI: placeholders register, and replace fills {name} through them. */
package be.maximvdw.placeholderapi;

public interface PlaceholderReplacer {
    String onPlaceholderReplace(PlaceholderReplaceEvent event);
}
