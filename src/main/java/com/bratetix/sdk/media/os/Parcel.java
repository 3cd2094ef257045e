package com.bratetix.sdk.media.os;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The request and reply container of every invoke between the Java layer and the native libraries:
 * values are written and read in order at the data position, each in a 4-byte aligned slot
 * (little-endian ints; strings and byte arrays as their length, -1 for null, then their bytes).
 */
public final class Parcel {
	private byte[] mData = new byte[64];
	private int mSize;
	private int mPosition;

	private Parcel() {
	}

	public static Parcel obtain() {
		return new Parcel();
	}

	public void recycle() {
		mSize = 0;
		mPosition = 0;
	}

	public int dataAvail() {
		return mSize - mPosition;
	}

	public void setDataPosition(int pos) {
		mPosition = pos;
	}

	private void ensure(int length) {
		int end = mPosition + ((length + 3) & ~3);
		if (end > mData.length) {
			mData = Arrays.copyOf(mData, Math.max(end, mData.length * 2));
		}
	}

	public void writeInt(int value) {
		ensure(4);
		for (int i = 0; i < 4; i++) {
			mData[mPosition++] = (byte) (value >> (8 * i));
		}
		mSize = Math.max(mSize, mPosition);
	}

	public int readInt() {
		if (dataAvail() < 4) {
			throw new IllegalStateException("read past the end of the parcel");
		}
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value |= (mData[mPosition++] & 0xff) << (8 * i);
		}
		return value;
	}

	public void writeFloat(float value) {
		writeInt(Float.floatToIntBits(value));
	}

	public float readFloat() {
		return Float.intBitsToFloat(readInt());
	}

	public void writeByteArray(byte[] bytes) {
		if (bytes == null) {
			writeInt(-1);
			return;
		}
		writeInt(bytes.length);
		ensure(bytes.length);
		System.arraycopy(bytes, 0, mData, mPosition, bytes.length);
		mPosition += (bytes.length + 3) & ~3;
		mSize = Math.max(mSize, mPosition);
	}

	public byte[] createByteArray() {
		int length = readInt();
		if (length < 0) {
			return null;
		}
		if (dataAvail() < length) {
			throw new IllegalStateException("byte array longer than the parcel");
		}
		byte[] bytes = Arrays.copyOfRange(mData, mPosition, mPosition + length);
		mPosition += (length + 3) & ~3;
		return bytes;
	}

	public void writeString(String value) {
		writeByteArray(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}

	public String readString() {
		byte[] bytes = createByteArray();
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	/**
	 * Reads what writeTypedArray wrote: the count (-1 for null), then per element 0 for null or 1
	 * followed by the element.
	 */
	public <T> T[] createTypedArray(Parcelable.Creator<T> creator) {
		int count = readInt();
		if (count < 0) {
			return null;
		}
		T[] array = creator.newArray(count);
		for (int i = 0; i < count; i++) {
			if (readInt() != 0) {
				array[i] = creator.createFromParcel(this);
			}
		}
		return array;
	}
}
