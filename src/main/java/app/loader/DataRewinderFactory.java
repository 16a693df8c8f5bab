package app.loader;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.DataRewinderRegistry;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.nio.ByteBuffer;

public final class DataRewinderFactory implements DataRewinder.Factory {

  public final int type;

  public DataRewinderFactory(int type) {
    this.type = type;
  }

  @Override
  public final Class getDataClass() {
    // type selects the data class: 0 is ByteBuffer, 1 is unsupported, and any other value is
    // ParcelFileDescriptor.
    switch (type) {
      case 0:
        return ByteBuffer.class;
      case 1:
        throw new UnsupportedOperationException("Not implemented");
      default:
        return ParcelFileDescriptor.class;
    }
  }

  @Override
  public final DataRewinder build(Object data) {
    // data must match the class getDataClass() gives for the same type, or the cast fails; type 1
    // wraps data without a cast even though getDataClass() throws for it.
    switch (type) {
      case 0:
        return new ByteBufferRewinder((ByteBuffer)data);
      case 1:
        return new DataRewinderRegistry().build(data);
      default:
        return new ParcelFileDescriptorRewinder((ParcelFileDescriptor)data);
    }
  }
}
