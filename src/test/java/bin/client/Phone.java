package bin.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the real MIDlet in MicroEmulator (in this JVM, one MIDlet per test class),
 * presses its keys and touches its screen, and reads the game's state by reflection through the
 * MIDlet's own class loader.
 */
public final class Phone {
    public static final int LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2, FIRE = -5, SOFT1 = -6, SOFT2 = -7;

    public static void start() throws Exception {
        if (MIDletBridge.getCurrentMIDlet() == null) {
            Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "240", "320", "bin.client.ClientMIDlet"});
        }
        waitScene("LogoScreen", 10000);
    }

    /** Starts the MIDlet and answers the sound question and the title, up to the main menu carousel. */
    public static void toMainMenu() throws Exception {
        start();
        key(SOFT2);
        waitUntil("splash exited", 20000, () -> (Boolean) call("unnamed.SplashCanvas", "isExited"));
        waitScene("TitleScreen", 5000);
        Thread.sleep(1000);
        key('5');
        waitPhase("MenuScreen", 0, 10000);
    }

    /** From the main menu carousel by keys: practice, the stage `moves` right presses from stage 0, board 0, the race loaded. */
    public static void toPracticeRace(int moves) throws Exception {
        key(FIRE);
        waitPhase("SlideMenu", 6, 10000);
        key(FIRE);
        waitPhase("ScrollMenu", 6, 10000);
        for (int i = 0; i < moves; i++) {
            key(RIGHT);
        }
        key(FIRE);
        waitPhase("BoardSelectScreen", 6, 10000);
        key(FIRE);
        waitScene("GameWorld", 10000);
        waitUntil("the race to be loaded", 10000, () -> get(scene(), "player") != null);
    }

    public static ClassLoader loader() {
        return MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
    }

    public static void key(int code) throws InterruptedException {
        display().keyPressed(code);
        Thread.sleep(120);
        display().keyReleased(code);
        Thread.sleep(200);
    }

    public static void touch(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        Thread.sleep(120);
        display().pointerReleased(x, y);
        Thread.sleep(200);
    }

    public static Class<?> type(String name) throws ClassNotFoundException {
        return Class.forName(name, true, loader());
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** A static field when target is a class name, else an instance field. */
    public static Object get(Object target, String name) throws Exception {
        if (target instanceof String) {
            return field(type((String) target), name).get(null);
        }
        return field(target.getClass(), name).get(target);
    }

    public static void set(Object target, String name, Object value) throws Exception {
        if (target instanceof String) {
            field(type((String) target), name).set(null, value);
        } else {
            field(target.getClass(), name).set(target, value);
        }
    }

    public static int getInt(Object target, String name) throws Exception {
        return ((Number) get(target, name)).intValue();
    }

    /** Calls the method of that name and argument count; target is a class name for a static one. */
    public static Object call(Object target, String name, Object... args) throws Exception {
        Class<?> c = target instanceof String ? type((String) target) : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target instanceof String ? null : target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static Object scene() throws Exception {
        return get("bin.client.GameCanvas", "scene");
    }

    public static String sceneName() throws Exception {
        Object scene = scene();
        return scene == null ? null : scene.getClass().getSimpleName();
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitUntil(String what, long millis, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (scene " + sceneName() + ")");
            }
            Thread.sleep(50);
        }
    }

    public static void waitScene(String name, long millis) throws Exception {
        waitUntil("scene " + name, millis, () -> name.equals(sceneName()));
    }

    public static void waitPhase(String scene, int phase, long millis) throws Exception {
        waitUntil(scene + " phase " + phase, millis, () -> scene.equals(sceneName()) && getInt(scene(), "phase") == phase);
    }

    // --- restarting the game ---

    /** Quits the game and starts it again in the same emulator, whose record store stays. */
    public static void restart() throws Exception {
        set(get("bin.client.ClientMIDlet", "gameCanvas"), "gameThread", null); // ends the old game loop
        call(get("bin.client.ClientMIDlet", "instance"), "quitApp");
        Field common = org.microemu.app.Common.class.getDeclaredField("instance");
        common.setAccessible(true);
        ((org.microemu.app.Common) common.get(null)).initMIDlet(true);
    }
}
