/*
 * Holds one variable of a linear-system solver together with the SolverRow objects that depend on
 * it. Rows register through addDependency, which skips duplicates and grows the list by doubling.
 * resolve fixes the variable to a constant and passes itself to every registered row through
 * resolveFrom, while propagate passes a given row to each of them through propagateFrom; both then
 * empty the list. reset returns the per-use fields to their starting values so an instance can be
 * reused, and compareTo orders variables by leader.
 */
package app.enums;

import java.util.Arrays;

import common.text.StringUtils;

public class SolverVariable implements Comparable {
    public static int nextIdCounter = 1;
    public boolean isActive;
    public float constantValue;
    public int leader = -1;
    public int mapIndex = -1;
    public int rank = 0;
    public boolean selected = false;
    public float[] coefficients = new float[9];
    public float[] scratchCoefficients = new float[9];
    public SolverRow[] dependents = new SolverRow[16];
    public int dependentCount = 0;
    public int memberId = 0;
    public int lastRow = -1;
    public int error;

    public SolverVariable(int error) {
        this.error = error;
    }

    @Override
    public int compareTo(Object o) {
        // Orders ascending by leader; an argument that is not a SolverVariable makes the cast
        // throw ClassCastException.
        SolverVariable solverVariable = (SolverVariable) o;
        return leader - solverVariable.leader;
    }

    /**
     * The identity scan keeps each row registered at most once; when every slot is filled the
     * array doubles, 16 to 32 and so on.
     */
    public final void addDependency(SolverRow solverRow) {

        int i = 0;
        while (i < dependentCount) {
            if (dependents[i] == solverRow)
                return;
            ++i;
        }

        if (dependentCount >= dependents.length)
            dependents = Arrays.copyOf(dependents, dependents.length * 2);

        dependents[dependentCount] = solverRow;
        ++dependentCount;
    }

    /**
     * Removes the first identical row by shifting later entries left one place, keeping their
     * order; a row that is not registered leaves the list unchanged.
     */
    public final void removeDependency(SolverRow solverRow) {

        int i = 0;

        while (i < dependentCount) {
            if (dependents[i] == solverRow) {
                int j = i;
                while (j < dependentCount - 1) {
                    dependents[j] = dependents[j + 1];

                    ++j;
                }

                --dependentCount;
                return;
            }

            ++i;
        }
    }

    /**
     * Clears the dependents and per-use state for reuse; error becomes 5 rather than the
     * constructor's argument, and coefficients, unlike scratchCoefficients, keeps its contents.
     */
    public void reset() {
        error = 5;
        rank = 0;
        leader = -1;
        mapIndex = -1;
        constantValue = 0f;
        selected = false;
        lastRow = -1;
        int i = dependentCount;
        for (int k = 0; k < i; ++k)
            dependents[k] = null;
        dependentCount = 0;
        memberId = 0;
        isActive = false;
        Arrays.fill(scratchCoefficients, 0f);
    }

    /**
     * Records f as the value, marks the variable selected, lets each registered row resolve
     * against it, then empties the list.
     */
    public void resolve(LinearSystem mapSystem, float f) {
        constantValue = f;
        selected = true;
        lastRow = -1;
        int i = dependentCount;
        mapIndex = -1;
        for (int k = 0; k < i; ++k) {
            dependents[k].resolveFrom(mapSystem, this, false);
        }
        dependentCount = 0;

    }

    public final void propagate(LinearSystem mapSystem, SolverRow solverRow) {
        int i = dependentCount;
        for (int k = 0; k < i; ++k) {
            dependents[k].propagateFrom(mapSystem, solverRow, false);
        }
        dependentCount = 0;
    }

    @Override
    public String toString() {
        // Renders only leader, so a freshly reset variable prints "-1".
        StringBuilder stringBuilder = StringUtils.newStringBuilder("");
        stringBuilder.append(leader);
        return stringBuilder.toString();
    }
}
