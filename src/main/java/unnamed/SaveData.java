package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Save data in Record Store.
 */
public final class SaveData {
    /**
     * Number of coins.
     */
    public static int coins = 1500;
    /**
     * Per-level flags; a level's flag is cleared when the level is unlocked.
     */
    public static boolean levelLocked[] = {false, true, true, true, true};
    /**
     * Per-item flags; an item's flag is cleared when the item is bought.
     */
    public static boolean itemLocked[] = {false, true, true, true, true};
    /**
     * Flags in pairs per level; a level's pair is cleared when the level is unlocked.
     */
    public static boolean stageLocked[] = {false, false, true, true, true, true, true, true, true, true, true};

    /**
     * Save the data above to RMS Store. The first data of the storage is coin
     * number, followed by the lock flags of levels, items and stages.
     */
    private static void save() {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(byteStream);
            // The layout is one int, then 5, 5 and 11 booleans, 25 bytes in all. load reads in the
            // same order, so changing an array length misreads older records.
            dataStream.writeInt(coins);
            for (int n = 0; n < levelLocked.length; ++n) {
                dataStream.writeBoolean(levelLocked[n]);
            }
            for (int i = 0; i < itemLocked.length; ++i) {
                dataStream.writeBoolean(itemLocked[i]);
            }
            for (int i = 0; i < stageLocked.length; ++i) {
                dataStream.writeBoolean(stageLocked[i]);
            }
            byte[] bytes = byteStream.toByteArray();
            dataStream.close();
            // Failures are swallowed; saving is best effort.
            SaveData.accessRecord(false, bytes, "skeeIIRecord");
        } catch (Exception exception) {
        }
    }

    /**
     * Restore the stored data from Record Store.
     */
    public static void load() {
        try {
            int i;
            // On first run no record exists, so null is returned. The stream constructor then
            // throws, the exception is caught, and the defaults stay.
            byte[] bytes = SaveData.accessRecord(true, null, "skeeIIRecord");

            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
            DataInputStream dataStream = new DataInputStream(byteStream);
            coins = dataStream.readInt();
            // If the record is shorter than expected, fields read before end of data are
            // overwritten and the rest keep their current values.
            for (i = 0; i < levelLocked.length; ++i) {
                levelLocked[i] = dataStream.readBoolean();
            }
            for (i = 0; i < itemLocked.length; ++i) {
                itemLocked[i] = dataStream.readBoolean();
            }
            for (i = 0; i < stageLocked.length; ++i) {
                stageLocked[i] = dataStream.readBoolean();
            }
            dataStream.close();
        } catch (Exception exception) {
        }
    }

    /**
     * Unlock the level after {@link GameProgress#levelIndex} in {@link #levelLocked}
     * and {@link #stageLocked}, then save.
     */
    public static void unlockNextLevel() {
        // The last level has no successor, but the data is still saved.
        if (GameProgress.levelIndex != levelLocked.length - 1) {
            levelLocked[GameProgress.levelIndex + 1] = false;
            for (int n = 0; n < 2; ++n) {
                // Each level owns two entries. For example, levelIndex 1 clears entries 4 and 5.
                // Entry 10 is never cleared here.
                stageLocked[2 * (GameProgress.levelIndex + 1) + n] = false;
            }
        }
        SaveData.save();
    }

    /**
     * Update coin value and save it to RMS.
     */
    public static void addCoins(int coins) {
        SaveData.coins += coins;
        SaveData.save();
    }

    /**
     * Buy the item with the given index if it is not bought yet and affordable.
     */
    public static void buyItem(int index) {
        // A flag of false means the item is owned. In that case the method returns without saving.
        if (!itemLocked[index]) {
            return;
        }
        // If the item is unaffordable, nothing changes, but the data is still saved.
        if (LevelData.boardPrices[index] <= coins) {
            coins -= LevelData.boardPrices[index];
            itemLocked[index] = false;
        }
        save();
    }

    /**
     * Read or write the first record of the given record store. Writing deletes
     * the store first and then stores the given bytes.
     *
     * @param readOnly   true to read the record, false to write the bytes
     * @param bytes      data to be stored
     * @param recordName name of RMS
     * @return the record read, or null.
     */
    private static byte[] accessRecord(boolean readOnly, byte[] bytes, String recordName) {
        byte[] record = null;
        // A write without bytes returns before the store is deleted.
        if (bytes == null && !readOnly) {
            return null;
        }
        if (!readOnly) {
            try {
                // The delete fails when no store exists yet, which is ignored. After a delete, the
                // write always takes the addRecord path.
                RecordStore.deleteRecordStore(recordName);
            } catch (Exception e) {
            }
        }
        RecordStore recordStore = null;
        try {
            // Passing true creates the store, so a first-run read leaves an empty store behind and
            // returns null.
            recordStore = RecordStore.openRecordStore(recordName, true);
            if (recordStore.getNumRecords() == 0) {
                if (!readOnly) {
                    recordStore.addRecord(bytes, 0, bytes.length);
                }
            } else if (readOnly) {
                // RMS record IDs start at 1.
                record = recordStore.getRecord(1);
            } else {
                recordStore.setRecord(1, bytes, 0, bytes.length);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (recordStore != null) recordStore.closeRecordStore();
            } catch (Exception e) {
            }
        }
        return record;
    }
}
