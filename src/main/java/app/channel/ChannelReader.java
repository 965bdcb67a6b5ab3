/*
 * Reads a channel id stored in a trailer at the end of a file. The last eight bytes must match
 * MAGIC, the two bytes before them give a little-endian length, and that many bytes before the
 * length hold the id as UTF-8. readChannelId does the seeks, and its two helpers decode the length
 * and compare the marker.
 */
package app.channel;

import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChannelReader {
    /**
     * Marker compared byte for byte with the file's final bytes; its length also fixes where the
     * trailer search starts.
     */
    static final byte[] MAGIC = {108, 116, 108, 111, 118, 101, 122, 104};

    public static String readChannelId(File apkFile) {
        String channelId = null;
        RandomAccessFile accessFile = null;
        // 打开被操作的文件
        try {
            accessFile = new RandomAccessFile(apkFile, "r");
            // 标记开始读取的位置
            long index;
            // 存放读取到的MAGIC数据
            byte[] magicByte = new byte[MAGIC.length];
            // 计算magic开始的位置
            index = accessFile.length() - magicByte.length;
            // 将文件指针移动到magic开始的位置处
            accessFile.seek(index);
            // 从文件中读取magicByte.length长度的数据到magicByte中
            accessFile.readFully(magicByte);

            // 如果文件末尾没有MAGIC直接返回
            if (!endsWithMagic(magicByte)) {
                return "";
            }

            // 编码信息长度占2个字节，将文件指针移动到长度数据的位置
            accessFile.seek(index -= 2);
            // 读取小端序的长度数据到idLength变量
            short idLength = readShortLittleEndian(accessFile);
            // The length is a signed short, so zero or anything above 32767 (read as negative)
            // returns an empty string. Example: in a 100-byte file the marker starts at 92 and the
            // length at 90, and a length of 5 puts the id at 85 to 89.
            if (idLength > 0) {
                // 将文件指针移动到编码数据的起始位置处
                accessFile.seek(index - idLength);
                // 读取编码数据
                byte[] idBytes = new byte[idLength];
                accessFile.readFully(idBytes);
                // 将编码数据转成String类型数据
                channelId = new String(idBytes, "UTF-8");
                return channelId;
            }
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, for example a file shorter than eight bytes, where seek
        // gets a negative offset. So failures return null, while a missing marker returns an empty
        // string.
        return channelId;
    }


    private static short readShortLittleEndian(DataInput dataInput) throws IOException {
        byte[] bytes = new byte[2];
        dataInput.readFully(bytes);
        // The first byte read is taken as the low byte, so bytes 0x05 0x00 give 5.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * 判断输入的数据是否与MAGIC一致。
     */
    private static boolean endsWithMagic(byte[] magic) {
        if (magic.length != MAGIC.length) {
            return false;
        }

        for (int idx = 0; idx < MAGIC.length; ++idx) {
            if (magic[idx] != MAGIC[idx]) {
                return false;
            }
        }

        return true;
    }
}
