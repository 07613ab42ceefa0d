package ro.dalvetec.yaml.prettyprinter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

/**
 * Tests for {@link YAMLPrettyPrinter}.
 */
public class YAMLPrettyPrinterTest {

  /**
   * Every document of the stream is re-indented.
   * 
   * @throws Exception
   */
  @Test
  public void reindentsEveryDocument() throws Exception {
    // Indents of 4 and 6 become 2 per level, and items sit at their key's column. The "---"
    // separator stays, and the output ends with a newline.
    assertEquals("a:\n  b: 1\n---\nc:\n  d:\n  - 2\n", YAMLPrettyPrinter.formatAndIndentYamlContent(
        new StringReader("a:\n    b: 1\n---\nc:\n      d:\n          - 2\n"), 2));
  }

  /**
   * A block comment and an inline comment survive formatting.
   * 
   * @throws Exception
   */
  @Test
  public void keepsComments() throws Exception {
    // The run of spaces before the inline comment shrinks to one.
    assertEquals("# top comment\nroot:\n  child: 1 # inline\n  list:\n  - a\n",
        YAMLPrettyPrinter.formatAndIndentYamlContent(
            new StringReader("# top comment\nroot:\n    child: 1   # inline\n    list:\n    - a\n"), 2));
  }
}
