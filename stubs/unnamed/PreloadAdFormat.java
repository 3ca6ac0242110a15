// Stand-in for the mobile ads SDK's preload ad formats.
package unnamed;

public enum PreloadAdFormat {
    APP_OPEN_AD
}
