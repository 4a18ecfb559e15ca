/*
 * Holds one ImageCache reference in a public, reassignable field.
 */
package unnamed;

public final class LoaderHolder {
    public ImageCache loader;

    public LoaderHolder(ImageCache loader) {
        this.loader = loader;
    }
}
