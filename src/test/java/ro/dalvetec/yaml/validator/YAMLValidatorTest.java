package ro.dalvetec.yaml.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Tests for {@link YAMLValidator}.
 */
public class YAMLValidatorTest {

  /**
   * Every document of a well-formed stream is loaded.
   * 
   * @throws Exception
   */
  @Test
  public void loadsEveryDocument() throws Exception {
    // There is one loaded object per document, in stream order, and plain numbers load as Integer.
    assertEquals(List.of(Map.of("a", 1), List.of(2)),
        YAMLValidator.loadYaml(new StringReader("a: 1\n---\n- 2\n")));
  }

  /**
   * Malformed YAML is reported with its message and one-based line and column.
   */
  @Test
  public void malformedYamlReportedWithPlace() {
    YAMLWellformedException e = assertThrows(YAMLWellformedException.class,
        () -> YAMLValidator.loadYaml(new StringReader("a: [1, 2\nb: 3\n")));
    // The message quotes the line where the parser failed and holds no location.
    assertEquals("Expected ',' or ']', but got :: \"b: 3\"", e.getMessage());
    assertEquals(2, e.getLine());
    assertEquals(2, e.getColumn());
  }

  /**
   * A key that refers back to itself through an alias is refused, not hashed without end.
   */
  @Test
  public void recursiveKeyRefused() {
    // This arrives as SnakeYAML's YAMLException, not as YAMLWellformedException. The key contains
    // itself through the alias.
    YAMLException e = assertThrows(YAMLException.class,
        () -> YAMLValidator.loadYaml(new StringReader("? &k [*k]\n: 1\n")));
    assertTrue(e.getMessage().startsWith("Recursive key"));
  }
}
