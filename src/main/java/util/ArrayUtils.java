/*
 * Static helpers for object arrays: identity search, appending, removal by value or position, and
 * conversion to a mutable list. Removal by value goes through indexOf, so it removes only the
 * first element that is the very same object, and a miss leaves the array unchanged.
 */
package util;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class ArrayUtils {
    
    public static <T> boolean contains(T[] array, T object) {
        return indexOf(array, object) >= 0;
    }
    
    public static <T> int indexOf(T[] array, T object) {
        if( array == null || array.length == 0 || object == null ) { 
            return -1;
        }
        
        for( int i = 0; i < array.length; i++ ) {
            // Compares references, not equals(), so an equal but distinct object gives -1.
            if( array[i] == object ) {
                return i;
            }
        }
        
        return -1;
    }
    
    public static <T> T[] add(T[] array, T object) {
        if( array == null ) {
            return null;
        }
        if( object == null ) {
            return array;
        }        
        
        // Returns a new array one slot longer, with the object in the last slot.
        T[] res = Arrays.copyOf(array, array.length + 1);
        res[res.length-1] = object;
        return res;
    }    
    
    public static <T> T[] remove(Class<? extends T[]> arrayClass, T[] array, T object) {
        int index = indexOf(array, object);
        return removeAt(arrayClass, array, index);
    }    
    
    public static <T> T[] removeAt(Class<? extends T[]> arrayClass, T[] array, int index) {
        if( array == null || index < 0 || index >= array.length ) {
            return array;
        }
        
        int toIndex = array.length-1;
        
        // Shifts later elements one slot left inside the passed array itself before the shorter
        // copy is made, e.g. [a,b,c] with index 0 leaves the passed array as [b,c,c] and returns
        // [b,c].
        for( int i = index; i < toIndex; i++ ) {
            array[i] = array[i+1];
        }
        
        return Arrays.copyOf(array, array.length-1, arrayClass);        
    } 
    
    public static <T> ArrayList<T> asArrayList(T[] array) {
        if( array == null ) {
            return null;
        }
        // Copies into a new ArrayList so the result can grow, unlike the fixed-size Arrays.asList
        // view.
        return new ArrayList<T>(Arrays.asList(array));
    }
}
