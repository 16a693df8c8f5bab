// Stand-in for a renamed Glide internal (its array pool): only what adapter.TypedHolder uses.
package pool;

import java.lang.reflect.Array;
import java.util.ArrayDeque;

/** Hands out arrays, reusing the ones put back when they are big enough. */
public class ByteArrayPool {
    private final ArrayDeque<Object> free = new ArrayDeque<>();

    public synchronized Object get(Class<?> arrayClass, int size) {
        Object array = free.poll();
        return array != null && Array.getLength(array) >= size
                ? array : Array.newInstance(arrayClass.getComponentType(), size);
    }

    public synchronized void put(Object array) {
        free.push(array);
    }
}
