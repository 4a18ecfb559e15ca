package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Lines of text that scroll up through a w x h box. Lines wider than the box are wrapped with
 * the default font, which is also the font they are drawn in.
 */
public final class ScrollText {

    private Font font = Font.getDefaultFont();
    private int width;
    private int height;
    private String[] lines;
    /**
     * How far the text has moved up from the box's bottom edge. It starts at the box height, so
     * the first line is at the top when the text is first shown.
     */
    private int offset;

    /**
     * Reads the lines of a UTF-8 text resource.
     */
    public ScrollText(int w, int h, String resourcePath) {
        width = w;
        height = h;
        offset = h;
        lines = wrap(readLines(resourcePath));
    }

    public ScrollText(int w, int h, String[] lines) {
        width = w;
        height = h;
        offset = h;
        this.lines = wrap(lines);
    }

    /**
     * Moves the text up one pixel. Once the last line has left the top, the text enters again from
     * the bottom.
     */
    public void update() {
        offset++;
        if (offset > height + lines.length * font.getHeight()) {
            offset = 0;
        }
    }

    public void draw(Graphics g, int x, int y) {
        draw(g, x, y, 0xFFFFFF);
    }

    public void draw(Graphics g, int x, int y, int colour) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        Font oldFont = g.getFont();
        // clipRect keeps the caller's clip too, so nothing is drawn outside either box.
        g.clipRect(x, y, width, height);
        g.setColor(colour);
        g.setFont(font);
        int lineHeight = font.getHeight();
        int top = y + height - offset;
        for (int i = 0; i < lines.length; i++) {
            int lineY = top + i * lineHeight;
            if (lineY + lineHeight > y && lineY < y + height) {
                g.drawString(lines[i], x, lineY, Graphics.TOP | Graphics.LEFT);
            }
        }
        g.setFont(oldFont);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Splits the resource at '\n'; '\r' is dropped.
     */
    private String[] readLines(String resourcePath) {
        Vector found = new Vector();
        StringBuffer line = new StringBuffer();
        try {
            InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream(resourcePath), "UTF-8");
            int c;
            while ((c = reader.read()) != -1) {
                if (c == '\n') {
                    found.addElement(line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A last line without '\n' still counts.
        if (line.length() > 0) {
            found.addElement(line.toString());
        }
        String[] result = new String[found.size()];
        found.copyInto(result);
        return result;
    }

    /**
     * Breaks each line before the character that would pass the box width. Every piece keeps at
     * least one character, and an empty line stays as a blank line.
     */
    private String[] wrap(String[] source) {
        Vector wrapped = new Vector();
        for (int i = 0; i < source.length; i++) {
            String s = source[i];
            int start = 0;
            int lineWidth = 0;
            for (int j = 0; j < s.length(); j++) {
                int charWidth = font.charWidth(s.charAt(j));
                if (lineWidth + charWidth > width && j > start) {
                    wrapped.addElement(s.substring(start, j));
                    start = j;
                    lineWidth = 0;
                }
                lineWidth += charWidth;
            }
            wrapped.addElement(s.substring(start));
        }
        String[] result = new String[wrapped.size()];
        wrapped.copyInto(result);
        return result;
    }
}
