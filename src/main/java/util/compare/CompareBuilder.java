/*
 * Builds a three-way ordering by chaining compare2 calls. Each call adds to the shared result, and
 * once result is nonzero later calls leave it alone. Null values sort before non-null ones, and
 * arrays are ordered first by length and then element by element. Object arrays recurse back into
 * compare2 for each element.
 */
package util.compare;

import java.util.Comparator;

public class CompareBuilder {
  /**
   * Zero means equal so far, negative means lhs sorts first, positive means lhs sorts after; read
   * it after the chain.
   */
  public int result = 0;

  public CompareBuilder compare2(Object lhs, Object rhs, Comparator<?> comparator) {
    // The first difference found decides the order, so later keys act only as tie-breakers.
    if (this.result != 0) {
      return this;
    } else if (lhs == rhs) {
      return this;
    } else if (lhs == null) {
      this.result = -1;
      return this;
    } else if (rhs == null) {
      this.result = 1;
      return this;
    } else if (lhs.getClass().isArray()) {
      if (lhs instanceof long[]) {
        long[] lLongs = (long[])lhs;
        long[] rLongs = (long[])rhs;
        this.compare(lLongs, rLongs);
      } else if (lhs instanceof int[]) {
        int[] lInts = (int[])lhs;
        int[] rInts = (int[])rhs;
        this.compare(lInts, rInts);
      } else if (lhs instanceof short[]) {
        short[] lShorts = (short[])lhs;
        short[] rShorts = (short[])rhs;
        this.compare(lShorts, rShorts);
      } else if (lhs instanceof char[]) {
        char[] lChars = (char[])lhs;
        char[] rChars = (char[])rhs;
        this.compare(lChars, rChars);
      } else if (lhs instanceof byte[]) {
        byte[] lBytes = (byte[])lhs;
        byte[] rBytes = (byte[])rhs;
        this.compare(lBytes, rBytes);
      } else if (lhs instanceof double[]) {
        double[] lDoubles = (double[])lhs;
        double[] rDoubles = (double[])rhs;
        this.compare(lDoubles, rDoubles);
      } else if (lhs instanceof float[]) {
        float[] lFloats = (float[])lhs;
        float[] rFloats = (float[])rhs;
        this.compare(lFloats, rFloats);
      } else if (lhs instanceof boolean[]) {
        boolean[] lBooleans = (boolean[])lhs;
        boolean[] rBooleans = (boolean[])rhs;
        this.compare(lBooleans, rBooleans);
      } else {
        Object[] lObjects = (Object[])lhs;
        Object[] rObjects = (Object[])rhs;
        this.compare(lObjects, rObjects, comparator);
      }

      return this;
    } else {
      // Without a comparator lhs must be Comparable; its compareTo value, which need not be -1 or
      // 1, is stored as is.
      if (comparator == null) {
        this.result = ((Comparable)lhs).compareTo(rhs);
      } else {
        this.result = ((Comparator)comparator).compare(lhs, rhs);
      }

      return this;
    }
  }

  /**
   * Length decides before contents: {9} against {1, 2} gives -1. For {1, 5} against {1, 3}, index
   * 0 gives 0 and index 1 gives 1.
   */
  private void compare(long[] lhs, long[] rhs) {
    if (this.result == 0 && lhs != rhs) {
      if (lhs.length != rhs.length) {
        // This is reached only when the lengths differ, so >= acts as >.
        this.result = lhs.length >= rhs.length ? 1 : -1;
      } else {
        for(int i = 0; i < lhs.length; ++i) {
          if (this.result != 0) {
            break;
          }

          long lhsField = lhs[i];
          long rhsField = rhs[i];
          if (this.result == 0) {
            this.result = Long.compare(lhsField, rhsField);
          }
        }

      }
    }
  }

  private void compare(int[] lhs, int[] rhs) {
    if (this.result == 0 && lhs != rhs) {
      if (lhs.length != rhs.length) {
        this.result = lhs.length >= rhs.length ? 1 : -1;
      } else {
        for(int i = 0; i < lhs.length; ++i) {
          if (this.result != 0) {
            break;
          }

          int lhsField = lhs[i];
          int rhsField = rhs[i];
          if (this.result == 0) {
            this.result = Integer.compare(lhsField, rhsField);
          }
        }

      }
    }
  }

  private void compare(short[] lhs, short[] rhs) {
    if (this.result == 0 && lhs != rhs) {
      if (lhs.length != rhs.length) {
        this.result = lhs.length >= rhs.length ? 1 : -1;
      } else {
        for(int i = 0; i < lhs.length; ++i) {
          if (this.result != 0) {
            break;
          }

          short lhsField = lhs[i];
          short rhsField = rhs[i];
          if (this.result == 0) {
            this.result = Short.compare(lhsField, rhsField);
          }
        }

      }
    }
  }

  private void compare(char[] lhs, char[] rhs) {
    if (this.result == 0 && lhs != rhs) {
      if (lhs.length != rhs.length) {
        this.result = lhs.length >= rhs.length ? 1 : -1;
      } else {
        for(int i = 0; i < lhs.length; ++i) {
          if (this.result != 0) {
            break;
          }

          char lhsField = lhs[i];
          char rhsField = rhs[i];
          if (this.result == 0) {
            this.result = Character.compare(lhsField, rhsField);
          }
        }

      }
    }
  }

  private void compare(byte[] lhs, byte[] rhs) {
    if (this.result == 0 && lhs != rhs) {
      if (lhs.length != rhs.length) {
        this.result = lhs.length >= rhs.length ? 1 : -1;
      } else {
        for(int i = 0; i < lhs.length; ++i) {
          if (this.result != 0) {
            break;
          }

          byte lhsField = lhs[i];
          byte rhsField = rhs[i];
          if (this.result == 0) {
            this.result = Byte.compare(lhsField, rhsField);
          }
        }

      }
    }
  }

  /**
   * Double.compare puts NaN above every value and -0.0 below 0.0.
   */
  private void compare(double[] lhs, double[] rhs) {
    if (this.result == 0 && lhs != rhs) {
      if (lhs.length != rhs.length) {
        this.result = lhs.length >= rhs.length ? 1 : -1;
      } else {
        for(int i = 0; i < lhs.length; ++i) {
          if (this.result != 0) {
            break;
          }

          double lhsField = lhs[i];
          double rhsField = rhs[i];
          if (this.result == 0) {
            this.result = Double.compare(lhsField, rhsField);
          }
        }

      }
    }
  }

  private void compare(float[] lhs, float[] rhs) {
    if (this.result == 0 && lhs != rhs) {
      if (lhs.length != rhs.length) {
        this.result = lhs.length >= rhs.length ? 1 : -1;
      } else {
        for(int i = 0; i < lhs.length; ++i) {
          if (this.result != 0) {
            break;
          }

          float lhsField = lhs[i];
          float rhsField = rhs[i];
          if (this.result == 0) {
            this.result = Float.compare(lhsField, rhsField);
          }
        }

      }
    }
  }

  /**
   * false sorts before true; for example, {false} against {true} gives -1.
   */
  private void compare(boolean[] lhs, boolean[] rhs) {
    if (this.result == 0 && lhs != rhs) {
      if (lhs.length != rhs.length) {
        this.result = lhs.length >= rhs.length ? 1 : -1;
      } else {
        for(int i = 0; i < lhs.length; ++i) {
          if (this.result != 0) {
            break;
          }

          boolean lhsField = lhs[i];
          boolean rhsField = rhs[i];
          if (this.result == 0 && lhsField != rhsField) {
            this.result = lhsField ? 1 : -1;
          }
        }

      }
    }
  }

  /**
   * Each element pair goes through compare2 with the same comparator, and the loop stops at the
   * first pair that gives a nonzero result.
   */
  private void compare(Object[] lhs, Object[] rhs, Comparator<?> comparator) {
    if (this.result == 0 && lhs != rhs) {
      if (lhs.length != rhs.length) {
        this.result = lhs.length >= rhs.length ? 1 : -1;
      } else {
        for(int i = 0; i < lhs.length && this.result == 0; ++i) {
          Object lhsField = lhs[i];
          Object rhsField = rhs[i];
          this.compare2(lhsField, rhsField, comparator);
        }

      }
    }
  }
}
