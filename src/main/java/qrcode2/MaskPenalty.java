package qrcode2;

/**
 * <p>Implements calculating the penalty scores for each type of 8 mask.
 * See also documents of ISO/IEC 18004:2006, 8.8 Evaluation of Data Masking Results.
 * </p>
 */
public final class MaskPenalty {
    // Penalty scores information : refers to ISO document 8.8.2
    //  - The penalty score PENALTY_N1 is for the adjacent modules in row/column in same color.
    //  - The penalty score PENALTY_N2 is for the block of modules in same color.
    //  - The penalty score PENALTY_N3 is for the pattern simillar to pattern 1011101 in row/column.
    //  - The penalty score PENALTY_N4 is for the ratio of dark modules in whole symbol.
    public static final int PENALTY_FINDER = 40;
    public static final int PENALTY_RUN = 3;
    public static final int PENALTY_BLOCK = 3 * 1;
    public static final int PENALTY_BALANCE = 10 * 1;

    /**
     * Calculate the penalty score for the number of adjacent modules in row/column with the same color.
     * This function scans the row/column direction.
     *
     * @param matrix the symbol
     * @return the penalty score for the adjacent modules
     */
    public static int runPenalty(ByteMatrix matrix) {
        return runPenaltyOneAxis(matrix, true) +
                runPenaltyOneAxis(matrix, false);
    }

    /**
     * Horizontal scans each row (array[y][x]) and vertical scans each column. A run of 5 or more
     * equal modules costs 3 plus 1 for each module beyond 5, so a run of 5 gives 3 and a run of 8
     * gives 6.
     */
    public static int runPenaltyOneAxis(ByteMatrix matrix, boolean horizontal) {
        int score = 0;
        int outerLimit = horizontal ? matrix.getHeight() : matrix.getWidth();
        int innerLimit = horizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getArray();
        for (int outer = 0; outer < outerLimit; outer++) {
            int numSameAdjacent = 0;
            // -1 differs from both module values 0 and 1, so the first module always starts a new
            // run.
            byte prev = -1;
            for (int inner = 0; inner < innerLimit; inner++) {
                byte value = horizontal ? array[outer][inner] : array[inner][outer];
                if (value == prev) {
                    numSameAdjacent++;
                } else {
                    if (numSameAdjacent >= 5) {
                        score += PENALTY_RUN + (numSameAdjacent - 5);
                    }
                    numSameAdjacent = 1;
                    prev = value;
                }
            }
            // A run that reaches the end of the line is scored here, because no change of value
            // closes it inside the loop.
            if (numSameAdjacent >= 5) {
                score += PENALTY_RUN + (numSameAdjacent - 5);
            }
        }
        return score;
    }

    /**
     * Calculate the penalty score for the number of 2x2 blocks with the same color.
     * (PENALTY_N2 * the number of same color 2x2 blocks).
     * This function work for row & column.
     *
     * @param matrix the symbol
     * @return the penalty score for the block pattern.
     */
    public static int blockPenalty(ByteMatrix matrix) {
        int score = 0;
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Blocks overlap, so a solid 3x3 area holds four 2x2 blocks and scores 12. The loops stop
        // one short of each edge to keep x + 1 and y + 1 in bounds.
        for (int y = 0; y < height - 1; ++y) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width - 1; ++x) {
                byte value = arrayY[x];
                if (value == arrayY[x + 1] && value == array[y + 1][x] &&
                        value == array[y + 1][x + 1]) {
                    ++score;
                }
            }
        }
        return PENALTY_BLOCK * score;
    }

    /**
     * Calculate the penalty score for the ratio of dark modules in whole symbol.
     * (10 * (k : the natural number that satisfies 45+5k <= p < 55+5k
     * % : the ratio of dark modules on whole symbol p
     *
     * @param matrix the symbol
     * @return the penalty score for the break ratio for the modules in the symbol.
     */
    public static int balancePenalty(ByteMatrix matrix) {
        int numDarkModules = 0;

        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // Only the value 1 counts as dark.
                if (array[y][x] == 1) {
                    ++numDarkModules;
                }
            }
        }

        // An empty matrix makes this zero, and the division below then throws ArithmeticException.
        int numTotalModules = matrix.getHeight() * matrix.getWidth();
        // Compute the ratio
        int fivePercentVariances = Math.abs((numDarkModules << 1) - numTotalModules) * 10 / numTotalModules;
        return fivePercentVariances * PENALTY_BALANCE;
    }

    /**
     * <p>Returns the penalty score for the pattern like "10111010000" or "00001011101".
     * The former pattern means 4 white modules, one black module, three black modules,
     * one white module, one black module and four white modules horizontally.
     * The latter bit pattern is simillar to the former one, but it has white and black modules exchanged.
     * This function checks all modules in the symbol.</p>
     *
     * @param matrix the symbol
     * @return the penalty score for the pattern similar to "101110100000"
     */
    public static int finderPenalty(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int numPenalties = 0;
        // Check finder pattern in row direction
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                byte[] arrayY = array[y];
                // Matches 1011101 starting at x, with at least four light modules on either side;
                // x + 6 < width keeps the pattern in bounds. Each match, in a row or a column,
                // adds 40.
                if (x + 6 < width &&
                        arrayY[x] == 1 &&
                        arrayY[x + 1] == 0 &&
                        arrayY[x + 2] == 1 &&
                        arrayY[x + 3] == 1 &&
                        arrayY[x + 4] == 1 &&
                        arrayY[x + 5] == 0 &&
                        arrayY[x + 6] == 1 &&
                        (isRowRangeEmpty(arrayY, x - 4, x) ||
                                isRowRangeEmpty(arrayY, x + 7, x + 11))) {
                    ++numPenalties;
                }
                // Check finder pattern in column direction
                if (y + 6 < height &&
                        array[y][x] == 1 &&
                        array[y + 1][x] == 0 &&
                        array[y + 2][x] == 1 &&
                        array[y + 3][x] == 1 &&
                        array[y + 4][x] == 1 &&
                        array[y + 5][x] == 0 &&
                        array[y + 6][x] == 1 &&
                        (isColumnRangeEmpty(array, x, y - 4, y) ||
                                isColumnRangeEmpty(array, x, y + 7, y + 11))) {
                    ++numPenalties;
                }
            }
        }
        return numPenalties * PENALTY_FINDER;
    }

    /**
     * @return true if all the data bits are of value 0 in range [from, to)
     */
    public static boolean isRowRangeEmpty(byte[] bits, int from, int to) {
        // The range is clipped to the array, so positions beyond the edge count as light, and a
        // range clipped to nothing returns true. Any value other than 1 counts as light.
        for (int i = Math.max(from, 0), limit = Math.min(to, bits.length); i < limit; ++i) {
            if (bits[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true if all the data bits are of value 0 in range [from, to)
     */
    public static boolean isColumnRangeEmpty(byte[][] array, int column, int from, int to) {
        // Same clipping as isRowRangeEmpty, but against the number of rows.
        for (int i = Math.max(from, 0), limit = Math.min(to, array.length); i < limit; ++i) {
            if (array[i][column] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return the mask bit for "getMaskPattern" at "x" and "y". See 8.8 of
     * ISO 18004 for details.
     *
     * @param maskPattern pattern to check
     * @param x           x-coordinate
     * @param y           y-coordinate
     * @return true if the cell at x and y should be masked
     */
    public static boolean isMasked(int maskPattern, int x, int y) {
        // x is the column and y the row. True means the module there is flipped, so pattern 0
        // flips (0,0) but not (1,0). Patterns outside 0 to 7 throw.
        int intermediate;
        int temp;
        switch (maskPattern) {
            case 0:
                intermediate = (y + x) & 0x1;
                break;
            case 1:
                intermediate = y & 0x1;
                break;
            case 2:
                intermediate = x % 3;
                break;
            case 3:
                intermediate = (y + x) % 3;
                break;
            case 4:
                intermediate = ((y / 2) + (x / 3)) & 0x1;
                break;
            case 5:
                temp = y * x;
                // For non-negative coordinates, pattern 5 is true only when y * x is both even and
                // a multiple of 3, since a sum of two non-negative terms is zero only if both
                // terms are.
                intermediate = (temp & 0x1) + (temp % 3);
                break;
            case 6:
                temp = y * x;
                intermediate = ((temp & 0x1) + (temp % 3)) & 0x1;
                break;
            case 7:
                temp = y * x;
                intermediate = (((temp % 3) + ((y + x) & 0x1)) & 0x1);
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return intermediate == 0;
    }
}
