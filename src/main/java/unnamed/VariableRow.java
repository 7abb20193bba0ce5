/*
 * Holds one row of coefficients keyed by RowVariable id, with id, value and next slot kept in
 * three parallel arrays that grow by doubling. addVariable adds to a coefficient, setVariable
 * overwrites it, and removeVariable unlinks it. Each of them keeps the variable's usageCount and
 * its addToRow or removeFromRow registration with system in step. Readers walk the chain from head
 * for at most size steps, mapping ids back to objects through owner.indexedVariables.
 */
package unnamed;

import java.util.Arrays;

// Sparse row stored as a linked list over parallel arrays, kept ordered by variable id.
public final class VariableRow {

    /**
     * Number of live entries. Every walk stops after this many steps even if the links run on.
     */
    public int size;

    /**
     * Array slot of the first entry, or -1 when the row is empty.
     */
    public int head;

    /**
     * Highest slot handed out so far. While full, it is the slot most recently freed.
     */
    public int tail;

    /**
     * Set once tail runs past the array end. From then on, free slots come from tail or from a
     * scan for id -1.
     */
    public boolean full;

    /**
     * Length of the three arrays. It starts at 8 and doubles before each copy.
     */
    public int capacity2;
    /**
     * Id per slot. removeVariable marks a freed slot with -1, while slots never used keep 0.
     */
    public int[] variables;
    /**
     * Slot of the next entry in the chain, or -1 at the end.
     */
    public int[] nextIndex;
    public float[] values;

    /**
     * Row the variables register with through addToRow and removeFromRow.
     */
    public final EquationRow system;

    /**
     * Supplies indexedVariables, an array indexed by id, used to turn stored ids back into
     * RowVariable objects.
     */
    public final MultiRoleHolder owner;

    /**
     * Adds amount to the variable's coefficient. Amounts within ±0.001 are ignored, and an
     * existing entry is summed in place and unlinked if the sum lands within ±0.001. A new
     * variable is linked after the last entry with a smaller id. updateVariableCount governs only
     * removeFromRow on that unlink; usageCount changes either way.
     */
    public final void addVariable(
            final RowVariable variable, final float amount, final boolean updateVariableCount) {
        if (amount > -0.001f && amount < 0.001f) {
            return;
        }
        // When the chain is empty, slot 0 holds no live entry, so it is reused. Starting from tail
        // -1, the increment below makes tail 0.
        if (this.head == -1) {
            this.head = 0;
            this.values[0] = amount;
            this.variables[0] = variable.id;
            this.nextIndex[0] = -1;
            variable.usageCount++;
            variable.addToRow(this.system);
            this.size++;
            if (!this.full) {
                this.tail++;
                if (this.tail >= this.variables.length) {
                    this.full = true;
                    this.tail = this.variables.length - 1;
                }
            }
        } else {
            int current = this.head;
            int previous = -1;
            int count = 0;
            // previous ends at the last visited entry whose id is below the new id. That is where
            // a new entry gets linked, which keeps ids ascending along the chain.
            while (current != -1 && count < this.size) {
                int nextId = variables[current];
                int variableId = variable.id;
                if (nextId == variableId) {
                    values[current] += amount;
                    if (values[current] > -0.001f && this.values[current] < 0.001f) {
                        values[current] = 0;
                    }
                    // A cancelled coefficient is unlinked but its slot keeps its id. While full,
                    // tail is set to that slot.
                    if (values[current] == 0) {
                        if (current == this.head) {
                            this.head = nextIndex[current];
                        } else {
                            nextIndex[previous] = nextIndex[current];
                        }
                        if (updateVariableCount) {
                            variable.removeFromRow(this.system);
                        }
                        if (this.full) {
                            this.tail = current;
                        }
                        variable.usageCount--;
                        this.size--;
                    }
                    return;
                } else if (nextId < variableId) {
                    previous = current;
                }
                current = nextIndex[current];
                count++;
            }
            int size = this.variables.length;
            // Pick a free slot: after the tail, or the tail itself if it was freed.
            int maxSize = this.full ? (variables[tail] != -1 ? size : tail) : tail + 1;
            // If the candidate is past the end yet fewer than length entries are live, the first
            // slot with id -1 is used. For example, with length 8, full and a live id at tail, the
            // candidate is 8, and a slot 3 freed by removeVariable turns it into 3.
            if (maxSize >= size && this.size < size) {
                for (int i = 0; i < size; i++) {
                    if (variables[i] == -1) {
                        maxSize = i;
                        break;
                    }
                }
            }
            // With no free slot, all three arrays double and the entry goes at the old length:
            // slot 8 when growing from 8 to 16. tail becomes 7, so the increment below moves it to
            // 8.
            if (maxSize >= this.variables.length) {
                maxSize = this.variables.length;
                this.capacity2 *= 2;
                this.full = false;
                this.tail = maxSize - 1;
                this.values = Arrays.copyOf(this.values, capacity2);
                this.variables = Arrays.copyOf(this.variables, capacity2);
                this.nextIndex = Arrays.copyOf(this.nextIndex, capacity2);
            }
            variables[maxSize] = variable.id;
            values[maxSize] = amount;
            // Link after previous, or at the front when no entry has a smaller id.
            if (previous != -1) {
                nextIndex[maxSize] = nextIndex[previous];
                nextIndex[previous] = maxSize;
            } else {
                nextIndex[maxSize] = head;
                this.head = maxSize;
            }
            variable.usageCount++;
            variable.addToRow(this.system);
            this.size++;
            // tail only advances while not full, and is clamped to the last slot once it runs off
            // the end.
            if (!this.full) {
                tail++;
            }
            if (tail >= variables.length) {
                full = true;
                tail = variables.length - 1;
            }
        }
    }

    /**
     * Unregisters every live variable from system and empties the chain. usageCount and the array
     * contents are left alone, and the next insert starts again at slot 0.
     */
    public final void clear() {
        int current = this.head;
        int count = 0;
        while (current != -1 && count < this.size) {
            RowVariable variable = ((RowVariable[]) this.owner.indexedVariables)[variables[current]];
            // Ids with no object in indexedVariables are skipped.
            if (variable != null) {
                variable.removeFromRow(this.system);
            }
            current = nextIndex[current];
            count++;
        }

        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.size = 0;
    }

    /**
     * Linear walk of the chain. An absent variable gives 0, the same as a zero coefficient.
     */
    public final float getVariableValue(final RowVariable variable) {
        int current = this.head;
        int count = 0;
        while (current != -1 && count < this.size) {
            if (this.variables[current] == variable.id) {
                return this.values[current];
            }
            current = this.nextIndex[current];
            count++;
        }
        return 0;
    }

    public VariableRow(EquationRow system, MultiRoleHolder owner) {
        this.size = 0;
        this.capacity2 = 8;
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.variables = new int[8];
        this.nextIndex = new int[8];
        this.values = new float[8];
        this.system = system;
        this.owner = owner;
    }

    public final int getSize() {
        return this.size;
    }

    /**
     * index counts positions along the chain, not array slots. Null is returned past the end.
     */
    public final RowVariable getVariable(final int index) {
        int current = this.head;
        int count = 0;
        while (current != -1 && count < this.size) {
            if (count == index) {
                return ((RowVariable[]) this.owner.indexedVariables)[this.variables[current]];
            }
            current = this.nextIndex[current];
            count++;
        }
        return null;
    }

    /**
     * Uses the same chain positions as getVariable, so both return the variable and value of one
     * entry for the same index. 0 is returned past the end.
     */
    public final float getValueAt(int index) {
        int current = this.head;
        int count = 0;
        while (current != -1 && count < this.size) {
            if (count == index) {
                return this.values[current];
            }
            current = this.nextIndex[current];
            count++;
        }
        return 0;
    }

    /**
     * Overwrites the coefficient rather than adding to it. Exactly 0 removes the variable with
     * updateVariableCount true. An existing entry is replaced without changing counts, and a new
     * one is inserted as in addVariable, but with no ±0.001 threshold.
     */
    public final void setVariable(final RowVariable variable, final float value) {
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }

        if (this.head == -1) {
            this.head = 0;
            this.values[0] = value;
            this.variables[0] = variable.id;
            this.nextIndex[0] = -1;
            variable.usageCount++;
            variable.addToRow(this.system);
            this.size++;
            if (!this.full) {
                this.tail++;
                if (this.tail >= this.variables.length) {
                    this.full = true;
                    this.tail = this.variables.length - 1;
                }
            }
        } else {
            int current = this.head;
            int previous = -1;
            int count = 0;

            while (current != -1 && count < this.size) {
                int nextId = this.variables[current];
                int variableId = variable.id;
                if (nextId == variableId) {
                    this.values[current] = value;
                    return;
                }
                if (nextId < variableId) {
                    previous = current;
                }
                current = this.nextIndex[current];
                count++;
            }
            int size = this.variables.length;
            int maxSize = tail + 1;
            if (this.full) {
                if (this.variables[tail] != -1) {
                    maxSize = size;
                } else {
                    maxSize = tail;
                }
            } else {
                maxSize = tail + 1;
            }
            if (maxSize >= size && this.size < size) {
                for (int i = 0; i < size; i++) {
                    if (this.variables[i] == -1) {
                        maxSize = i;
                        break;
                    }
                }
            }
            if (maxSize >= this.variables.length) {
                maxSize = this.variables.length;
                this.capacity2 *= 2;
                this.full = false;
                this.tail = maxSize - 1;
                this.values = Arrays.copyOf(this.values, capacity2);
                this.variables = Arrays.copyOf(this.variables, capacity2);
                this.nextIndex = Arrays.copyOf(this.nextIndex, capacity2);
            }
            this.variables[maxSize] = variable.id;
            this.values[maxSize] = value;
            if (previous != -1) {
                this.nextIndex[maxSize] = this.nextIndex[previous];
                this.nextIndex[previous] = maxSize;
            } else {
                this.nextIndex[maxSize] = this.head;
                this.head = maxSize;
            }
            variable.usageCount++;
            variable.addToRow(this.system);
            this.size++;
            if (!this.full) {
                this.tail++;
            }
            // full is also set once live entries reach the array length, even if tail is below the
            // end.
            if (this.size >= this.variables.length) {
                this.full = true;
            }
            if (this.tail >= this.variables.length) {
                this.full = true;
                this.tail = this.variables.length - 1;
            }
        }
    }

    /**
     * Unlinks the variable and returns its last coefficient, or 0 if it is absent. The slot's id
     * becomes -1 so the insert scan can reuse it, and while full, tail points at it.
     */
    public final float removeVariable(final RowVariable variable, final boolean updateVariableCount) {
        int current = this.head;
        if (current != -1) {
            int previous = -1;
            int count = 0;

            while (current != -1 && count < this.size) {
                if (this.variables[current] == variable.id) {
                    if (current == this.head) {
                        this.head = this.nextIndex[current];
                    } else {
                        this.nextIndex[previous] = this.nextIndex[current];
                    }
                    if (updateVariableCount) {
                        variable.removeFromRow(this.system);
                    }
                    variable.usageCount--;
                    this.size--;
                    this.variables[current] = -1;
                    if (this.full) {
                        this.tail = current;
                    }
                    return this.values[current];
                }
                // Unlike the insert walks, previous always follows the node just visited, since
                // unlinking needs the direct predecessor.
                previous = current;
                current = this.nextIndex[current];
                count++;
            }
        }
        return 0;
    }

    @Override
    public final String toString() {
        // Lists entries in chain order, each as " -> value : variable", where variable is the
        // toString of the indexed RowVariable.
        String result = "";
        int current = this.head;
        int count = 0;
        while (current != -1 && count < this.size) {
            result += " -> ";
            result += values[current] + " : ";
            result += ((RowVariable[]) this.owner.indexedVariables)[this.variables[current]];
            current = this.nextIndex[current];
            count++;
        }
        return result;
    }
}
