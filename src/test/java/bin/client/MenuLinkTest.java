/*
 * Collects MicroEmulator messages, moves the main menu carousel to item 4 and confirms it, then
 * waits for the MIDlet to be destroyed and for a message ending with the menu's link.
 */
package bin.client;

import static org.junit.Assert.assertTrue;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** Item 4 of the main menu asks the phone to open its link, then the game quits. */
public class MenuLinkTest {

    @Test
    public void item4RequestsItsLinkThenQuits() throws Exception {
        Message.addListener((level, title, text, error) -> MainMenuTest.messages.add(text));
        Phone.toMainMenu();
        // Two LEFTs from item 0 wrap to 5, then 4.
        Phone.key(Phone.LEFT);
        Phone.key(Phone.LEFT);
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        MainMenuTest.open(4, 4);
        MainMenuTest.assertDestroyed(midlet);
        Phone.waitUntil("the link request", 2000, () -> MainMenuTest.messages.stream()
                .anyMatch(m -> m.endsWith("http://portal.games.example/gamecms/go/menu")));
    }
}
