/*
 * Builds SafeParcelable byte layouts by hand and feeds them to three creators: a converter pair
 * wrapping string-to-int entries from the entries property, a SafeParcelResponse with a one-class
 * field mapping, and a StringToIntConverter whose header claims more bytes than follow. begin
 * writes a field header and a length placeholder, end patches that length once the payload is
 * written, so each begin needs a matching end, innermost first.
 */
package parcels;

import android.os.Parcel;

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

/**
 * Plays Android handing Parcels to the creators. -Dentries=low:1,high:9 gives the
 * string-to-int entries; -Dclass= the mapped class name.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelsExample {
    private static int begin(Parcel p, int id) {
        // The high half set to 0xffff means the length is not in the header but in the next int,
        // written as 0 here and patched by end.
        p.writeInt(0xffff0000 | id);
        p.writeInt(0);
        // Returns the position just after the placeholder, where the payload starts.
        return p.dataPosition();
    }

    private static void end(Parcel p, int start) {
        int end = p.dataPosition();
        // start - 4 is the placeholder begin wrote; the stored length excludes both header ints.
        // Example: a payload starting at 8 and ending at 20 writes 12 at position 4.
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    private static void writeInt(Parcel p, int id, int value) {
        // Short form: the size 4 sits in the upper 16 bits and the id in the lower, with no
        // separate length int; id 3 gives header 0x00040003.
        p.writeInt((4 << 16) | id);
        p.writeInt(value);
    }

    private static void writeString(Parcel p, int id, String value) {
        int start = begin(p, id);
        p.writeString(value);
        end(p, start);
    }

    @Test
    public void run() {
        String[] entries = System.getProperty("entries", "low:1,high:9").split(",");
        Parcel p = Parcel.obtain();
        // Nesting: the pair object holds version field 1 and field 2, which holds the converter
        // object, whose field 2 is the entry list.
        int pair = begin(p, SafeParcelReader.OBJECT_HEADER);
        writeInt(p, 1, 1);
        int field = begin(p, 2);
        int converter = begin(p, SafeParcelReader.OBJECT_HEADER);
        int list = begin(p, 2);
        // Typed list layout: the element count, then for each element a non-null marker 1 before
        // the element object.
        p.writeInt(entries.length);
        for (String entry : entries) {
            // An entry without a colon throws ArrayIndexOutOfBoundsException at kv[1]; a
            // non-numeric value throws NumberFormatException.
            String[] kv = entry.split(":");
            p.writeInt(1);
            int object = begin(p, SafeParcelReader.OBJECT_HEADER);
            writeInt(p, 3, Integer.parseInt(kv[1]));
            writeString(p, 2, kv[0]);
            writeInt(p, 42, 0);
            end(p, object);
        }
        // Ends are closed inside out; closing a parent first would record a length that stops
        // before the child's bytes.
        end(p, list);
        writeInt(p, 1, 1);
        end(p, converter);
        end(p, field);
        end(p, pair);
        // Rewinds so the creator starts reading at the first header.
        p.setDataPosition(0);
        zaa read = zaa.CREATOR.createFromParcel(p);
        StringBuilder text = new StringBuilder();
        for (zac entry : read.converter.entries) {
            text.append(' ').append(entry.key).append('=').append(entry.value);
        }
        System.out.println("converter pair v" + read.versionCode + ", converter v" + read.converter.versionCode + ":" + text);

        p = Parcel.obtain();
        int response = begin(p, SafeParcelReader.OBJECT_HEADER);
        int mapping = begin(p, 3);
        int dictionary = begin(p, SafeParcelReader.OBJECT_HEADER);
        int classes = begin(p, 2);
        // The list count 1, then the non-null marker 1 for the single class entry.
        p.writeInt(1);
        p.writeInt(1);
        int cls = begin(p, SafeParcelReader.OBJECT_HEADER);
        writeString(p, 2, System.getProperty("class", "Person"));
        end(p, cls);
        end(p, classes);
        // The class property is written both inside the list entry and as field 3 of the
        // dictionary.
        writeString(p, 3, System.getProperty("class", "Person"));
        end(p, dictionary);
        end(p, mapping);
        writeInt(p, 1, 1);
        end(p, response);
        p.setDataPosition(0);
        SafeParcelResponse parsed = SafeParcelResponse.CREATOR.createFromParcel(p);
        zan map = parsed.fieldMapping;
        zal first = map.entries.get(0);
        System.out.println("response v" + parsed.versionCode + ", parcel " + parsed.parcel + ", root class "
                + map.rootClassName + ", first mapped class " + first.className + " with fields " + first.fields);

        p = Parcel.obtain();
        int bad = begin(p, SafeParcelReader.OBJECT_HEADER);
        writeInt(p, 1, 1);
        end(p, bad);
        // Overwrites the patched length with 64, although the object holds only the 8 bytes of one
        // short int field, so the claimed end lies past the data and the creator is expected to
        // throw ParseException.
        p.setDataPosition(bad - 4);
        p.writeInt(64);
        p.setDataPosition(0);
        try {
            StringToIntConverter.CREATOR.createFromParcel(p);
        } catch (SafeParcelReader.ParseException e) {
            System.out.println("header claiming 64 bytes refused: " + e.getMessage());
        }
    }
}
