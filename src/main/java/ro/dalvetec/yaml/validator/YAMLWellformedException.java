package ro.dalvetec.yaml.validator;

/**
 * Thrown when a YAML document is not well-formed; it holds the one-based location of the problem.
 */
public class YAMLWellformedException extends Exception {

  /**
   * Serial version UID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The one-based line of the problem.
   */
  private final int line;

  /**
   * The one-based column of the problem.
   */
  private final int column;

  /**
   * Constructor.
   * 
   * @param message   The problem description.
   * @param line      The one-based line of the problem.
   * @param column    The one-based column of the problem.
   */
  public YAMLWellformedException(String message, int line, int column) {
    // The message holds no location; read it from getLine and getColumn.
    super(message);
    // Kept one-based. SnakeYAML marks count from zero, so one is added to a mark's line and
    // column.
    this.line = line;
    this.column = column;
  }

  /**
   * @return The one-based line of the problem.
   */
  public int getLine() {
    return line;
  }

  /**
   * @return The one-based column of the problem.
   */
  public int getColumn() {
    return column;
  }
}
