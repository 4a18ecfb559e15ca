package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageCache extends Hashtable
{
    /**
     * Images are cached under the name without the "/image" prefix. A failed load returns null
     * and is not cached.
     */
    public final Image getImage(String name)
    {
        if (containsKey(name))
            return (Image)get(name);
        
        Image image = loadImage("/image" + name);

        if (image != null)
            put(name, image);
        return image;
    }

    private static Image loadImage(String name)
    {
        try
        {
            return Image.createImage(name);
        } catch (IOException e)
        {
            e.printStackTrace();
            System.out.println(name + "异常，图片没有正确导入");
        }
        return null;
    }
}
