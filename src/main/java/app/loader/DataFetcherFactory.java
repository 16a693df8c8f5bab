package app.loader;

import android.os.ParcelFileDescriptor;

import app.common.MultiAdapter;

import com.bumptech.glide.load.data.e_2;
import com.bumptech.glide.load.data.f_2;
import com.bumptech.glide.load.data.g_2;

import java.nio.ByteBuffer;

public final class DataFetcherFactory implements e_2 {

  public final int type;

  public DataFetcherFactory(int type) {
    this.type = type;
  }

  @Override
  public final Class a() {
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
  public final f_2 b(Object data) {
    // data must match the class a() gives for the same type, or the cast fails; type 1 wraps data
    // without a cast even though a() throws for it.
    switch (type) {
      case 0:
        ByteBuffer value = (ByteBuffer)data;
        return new MultiAdapter(value, 2);
      case 1:
        return new g_2(data);
      default:
        ParcelFileDescriptor pValue = (ParcelFileDescriptor)data;
        return new g_2(pValue);
    }
  }
}
