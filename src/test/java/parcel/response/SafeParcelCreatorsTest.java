/*
 * Builds safe-parcel byte layouts by hand and rewinds them before passing them to a creator.
 * Long-form headers are written by begin and end, where end patches in the body size once the body
 * is known; short int fields are written by writeInt. The tests check fields in any id order,
 * nested objects and lists, a raw nested Parcel, and objects whose declared size does not fit
 * their fields or the Parcel.
 */
package parcel.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Parcel;

import app.parcel.converter.ConverterEntryCreator;
import app.parcel.converter.ConverterPairCreator;
import app.parcel.converter.StringToIntConverterCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Writes Parcels in the safe-parcel format, header by header, and reads them back through the creators. */
@RunWith(RobolectricTestRunner.class)
public class SafeParcelCreatorsTest {

    /**
     * Writes the long form: the header word 0xffff0000 | id means the size follows in the next
     * int, which starts as a 0 placeholder. Returns the position where the body starts; for id 2
     * at position 0, it writes two ints and returns 8.
     */
    private static int begin(Parcel p, int id) {
        p.writeInt(0xffff0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    /**
     * Writes the body length end - start into the placeholder just before start, then moves back
     * to end so writing can go on. For start 8 and end 20, it writes 12 at position 4.
     */
    private static void end(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    /**
     * Short form: the size 4 sits in the upper 16 bits and the id in the lower ones, so id 3 gives
     * 0x00040003, followed directly by the value.
     */
    private static void writeInt(Parcel p, int id, int value) {
        p.writeInt((4 << 16) | id);
        p.writeInt(value);
    }

    private static void writeString(Parcel p, int id, String value) {
        int start = begin(p, id);
        p.writeString(value);
        end(p, start);
    }

    /**
     * The fields go out in the order 3, 9, 2, 1 rather than by id. Field 9 holds 77, which none of
     * the assertions read, so the creator must step past it.
     */
    private static void writeEntry(Parcel p, String key, int value) {
        int object = begin(p, SafeParcelReader.OBJECT_HEADER);
        writeInt(p, 3, value);
        writeInt(p, 9, 77);
        writeString(p, 2, key);
        writeInt(p, 1, 1);
        end(p, object);
    }

    /**
     * The list body is an element count of 2, then for each element an int 1 followed by the
     * element's object.
     */
    private static void writeConverter(Parcel p) {
        int object = begin(p, SafeParcelReader.OBJECT_HEADER);
        writeInt(p, 1, 1);
        int list = begin(p, 2);
        p.writeInt(2);
        p.writeInt(1);
        writeEntry(p, "low", 1);
        p.writeInt(1);
        writeEntry(p, "high", 9);
        end(p, list);
        end(p, object);
    }

    /**
     * Writing leaves the position at the end of the data, so the creator needs the rewind to read
     * from the first header.
     */
    private static <T> T read(Parcel p, android.os.Parcelable.Creator<T> creator) {
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    @Test
    public void converterCreatorsReadFieldsInAnyOrderAndSkipUnknownOnes() {
        Parcel p = Parcel.obtain();
        writeEntry(p, "high", 9);
        zac entry = (zac) read(p, new ConverterEntryCreator());
        assertEquals(1, entry.versionCode);
        assertEquals("high", entry.key);
        assertEquals(9, entry.value);

        p = Parcel.obtain();
        int object = begin(p, SafeParcelReader.OBJECT_HEADER);
        // Field 2 of the pair wraps the whole converter object, and the version field 1 comes
        // after it.
        int field = begin(p, 2);
        writeConverter(p);
        end(p, field);
        writeInt(p, 1, 3);
        end(p, object);
        zaa pair = (zaa) read(p, new ConverterPairCreator());
        assertEquals(3, pair.versionCode);
        assertEquals(2, pair.converter.entries.size());
        assertEquals("low", pair.converter.entries.get(0).key);
        assertEquals(9, pair.converter.entries.get(1).value);

        p = Parcel.obtain();
        object = begin(p, SafeParcelReader.OBJECT_HEADER);
        // Only field 5 is written here, and no list is read, so entries stays null.
        writeInt(p, 5, 0);
        end(p, object);
        StringToIntConverter empty = (StringToIntConverter) read(p, new StringToIntConverterCreator());
        assertEquals(0, empty.versionCode);
        assertNull(empty.entries);
    }

    @Test
    public void responseCreatorsReadNestedMappingsAndParcel() {
        // This Parcel holds a single int. It is copied raw as the body of field 2, and
        // response.parcel must give back 12345.
        Parcel inner = Parcel.obtain();
        inner.writeInt(12345);

        Parcel p = Parcel.obtain();
        int object = begin(p, SafeParcelReader.OBJECT_HEADER);
        int mapping = begin(p, 3);
        int zanObject = begin(p, SafeParcelReader.OBJECT_HEADER);
        writeString(p, 3, "Root");
        // The classes list holds one zal object, and its field 3 list holds one field object named
        // at id 2. The zal has no className field, which is why className is asserted null.
        int classes = begin(p, 2);
        p.writeInt(1);
        p.writeInt(1);
        int zalObject = begin(p, SafeParcelReader.OBJECT_HEADER);
        writeInt(p, 1, 1);
        int fields = begin(p, 3);
        p.writeInt(1);
        p.writeInt(1);
        int zamObject = begin(p, SafeParcelReader.OBJECT_HEADER);
        writeString(p, 2, "name");
        end(p, zamObject);
        end(p, fields);
        end(p, zalObject);
        end(p, classes);
        writeInt(p, 1, 2);
        end(p, zanObject);
        end(p, mapping);
        int nested = begin(p, 2);
        p.appendFrom(inner, 0, inner.dataSize());
        end(p, nested);
        writeInt(p, 1, 4);
        end(p, object);

        SafeParcelResponse response = read(p, SafeParcelResponse.CREATOR);
        assertEquals(4, response.versionCode);
        assertEquals(12345, response.parcel.readInt());
        zan map = response.fieldMapping;
        assertEquals(2, map.versionCode);
        assertEquals("Root", map.rootClassName);
        zal root = map.entries.get(0);
        assertNull(root.className);
        assertEquals("name", root.fields.get(0).name);
    }

    @Test
    public void sizeThatFieldsDoNotFillIsRefused() {
        Parcel p = Parcel.obtain();
        int object = begin(p, SafeParcelReader.OBJECT_HEADER);
        writeInt(p, 1, 1);
        writeString(p, 2, "cut short");
        end(p, object);
        // Overwrites the size placeholder. A size of 12 covers the 8-byte int field and only the
        // first int of the string field's header, so that field runs past the declared end.
        p.setDataPosition(object - 4);
        p.writeInt(12);
        try {
            read(p, zal.CREATOR);
            fail("the fields overrun the object's end");
        } catch (SafeParcelReader.ParseException expected) {
        }

        p = Parcel.obtain();
        object = begin(p, SafeParcelReader.OBJECT_HEADER);
        writeInt(p, 1, 1);
        end(p, object);
        // The real body is the 8-byte int field. Claiming 16 puts the object's end 8 bytes beyond
        // the Parcel's data.
        p.setDataPosition(object - 4);
        p.writeInt(16);
        try {
            read(p, zan.CREATOR);
            fail("the object claims more than the Parcel holds");
        } catch (SafeParcelReader.ParseException expected) {
        }
    }
}
