/*
 * Checks that ExifHelper.INSTANCE turns the Exif orientation into degrees, both from bytes and
 * from a file holding the same bytes, and gives 0 when it cannot read the input.
 */
package exif;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExifHelperTest {
    /** A JPEG holding only an Exif block whose orientation tag is 6, "rotate 90". */
    private static final byte[] ROTATED_JPEG = {
            (byte) 0xFF, (byte) 0xD8,
            (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0,
            0, 0, 0, 0,
            (byte) 0xFF, (byte) 0xD9};

    @Test
    public void readsTheRotationFromBytesAndFiles() throws IOException {
        assertEquals(90, ExifHelper.INSTANCE.getRotationFromBytes(ROTATED_JPEG));
        File file = File.createTempFile("photo", ".jpg");
        // Writing the same bytes to a file lets both entry points be checked against one expected
        // value.
        Files.write(file.toPath(), ROTATED_JPEG);
        assertEquals(90, ExifHelper.INSTANCE.getRotationFromFile(file));
    }

    @Test
    public void unreadableInputGivesZero() {
        // Three bytes are not a JPEG, and the expected result is 0 rather than an exception.
        assertEquals(0, ExifHelper.INSTANCE.getRotationFromBytes(new byte[]{1, 2, 3}));
        assertEquals(0, ExifHelper.INSTANCE.getRotationFromFile(new File("/no/such/photo.jpg")));
    }
}
