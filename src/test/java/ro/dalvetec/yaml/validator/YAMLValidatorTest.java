package ro.dalvetec.yaml.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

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
    assertEquals("Expected ',' or ']', but got :: \"b: 3\"", e.getMessage());
    assertEquals(2, e.getLine());
    assertEquals(2, e.getColumn());
  }
}
