// Stand-in for the host (Minecraft 1.20.1): reads and writes gzip-compressed named binary tags, in the
// game's format, for the tag types the stand-in has.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    public static CompoundTag m_128939_(InputStream input) throws IOException {
        DataInputStream data = new DataInputStream(new GZIPInputStream(input));
        if (data.readByte() != Tag.f_178203_) throw new IOException("Root tag must be a named compound tag");
        data.readUTF();
        return (CompoundTag) read(data, (byte) Tag.f_178203_);
    }

    /**
     * Finishes the gzip stream but leaves the caller's stream open, while the game closes it.
     */
    public static void m_128947_(CompoundTag tag, OutputStream output) throws IOException {
        GZIPOutputStream gzip = new GZIPOutputStream(output);
        DataOutputStream data = new DataOutputStream(gzip);
        data.writeByte(Tag.f_178203_);
        data.writeUTF("");
        write(data, tag);
        data.flush();
        gzip.finish();
    }

    private static void write(DataOutput out, Tag tag) throws IOException {
        switch (tag.m_7060_()) {
            case 1 -> out.writeByte(((NumericTag) tag).m_7047_());
            case 3 -> out.writeInt(((NumericTag) tag).m_7047_());
            case 4 -> out.writeLong(((NumericTag) tag).m_7046_());
            case 8 -> out.writeUTF(tag.m_7916_());
            case 9 -> {
                ListTag list = (ListTag) tag;
                out.writeByte(list.isEmpty() ? 0 : list.get(0).m_7060_());
                out.writeInt(list.size());
                for (Tag element : list) write(out, element);
            }
            case 10 -> {
                CompoundTag compound = (CompoundTag) tag;
                for (String key : compound.m_128431_()) {
                    out.writeByte(compound.m_128423_(key).m_7060_());
                    out.writeUTF(key);
                    write(out, compound.m_128423_(key));
                }
                out.writeByte(0);
            }
            case 12 -> {
                long[] values = ((LongArrayTag) tag).m_128851_();
                out.writeInt(values.length);
                for (long value : values) out.writeLong(value);
            }
            // Double (6) and int array (11) tags, which this stub's CompoundTag can hold, throw
            // here; the game writes every type.
            default -> throw new IOException("Tag type " + tag.m_7060_() + " is not written by the stand-in");
        }
    }

    private static Tag read(DataInput in, byte type) throws IOException {
        switch (type) {
            case 1: return ByteTag.m_128266_(in.readByte());
            case 3: return IntTag.m_128679_(in.readInt());
            case 4: return LongTag.m_128882_(in.readLong());
            case 8: return StringTag.m_129297_(in.readUTF());
            case 9: {
                byte element = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) list.add(read(in, element));
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (byte next = in.readByte(); next != 0; next = in.readByte()) compound.m_128365_(in.readUTF(), read(in, next));
                return compound;
            }
            case 12: {
                long[] values = new long[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readLong();
                return new LongArrayTag(values);
            }
            // Double, int array and other types that the game reads throw here.
            default: throw new IOException("Tag type " + type + " is not read by the stand-in");
        }
    }
}
