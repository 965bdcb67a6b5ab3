/*
 * Tests ChannelReader.readChannelId on temporary files whose tail is the id bytes, a two-byte
 * length, then ChannelReader.MAGIC. A matching tail yields the id, a missing magic or unusable
 * length yields an empty string, and a too-short file yields null.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChannelReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File apk(byte[]... parts) throws IOException {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (byte[] part : parts) {
                out.write(part);
            }
        }
        return file;
    }

    @Test
    public void readsTheIdWrittenBeforeItsLengthAndMagic() throws IOException {
        byte[] id = "huawei_01".getBytes(StandardCharsets.UTF_8);
        // The length bytes 9 and 0 read as 9 with the low byte first, which matches the nine id
        // bytes before them.
        File file = apk("PK-apk-body".getBytes(StandardCharsets.UTF_8), id, new byte[]{(byte) id.length, 0}, ChannelReader.MAGIC);
        assertEquals("huawei_01", ChannelReader.readChannelId(file));
    }

    @Test
    public void answersEmptyWithoutMagicOrLengthAndNullForAShortFile() throws IOException {
        assertEquals("", ChannelReader.readChannelId(apk("a plain file with no channel".getBytes(StandardCharsets.UTF_8))));
        // The magic is present, but the length bytes 0 and 0x80 give 0x8000 low byte first, and no
        // id of that length can precede it in this file, so the answer is empty too.
        assertEquals("", ChannelReader.readChannelId(apk(new byte[]{1, 2, 3}, new byte[]{0, (byte) 0x80}, ChannelReader.MAGIC)));
        assertNull(ChannelReader.readChannelId(apk(new byte[]{1, 2})));
    }
}
