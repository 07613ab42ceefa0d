package ro.dalvetec.yaml.validator;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.MarkedYAMLException;
import org.yaml.snakeyaml.representer.Representer;

/**
 * The YAML validator.
 */
public class YAMLValidator {
  
  /**
   * Private constructor.
   */
  private YAMLValidator() {}
  
  /**
   * Load the YAML to ensure it's well-formed.
   * 
   * @param yamlReader      The YAML reader.
   * 
   * @return The object extracted from the YAML document or the objects (if we have a multi-doc YAML).
   * 
   * @throws YAMLWellformedException
   */
  public static List<Object> loadYaml(Reader yamlReader) throws YAMLWellformedException {
    LoaderOptions loaderOptions = new LoaderOptions();
    // A repeated key then fails the load and is reported as a well-formedness error.
    loaderOptions.setAllowDuplicateKeys(false);
    loaderOptions.setAllowRecursiveKeys(false);
    List<Object> yamls = new ArrayList<>();  
    try {
      DumperOptions dumperOptions = new DumperOptions();
      // SafeConstructor builds only standard YAML types such as maps, lists, strings and numbers,
      // not classes named by tags.
      Yaml yaml = new Yaml(new SafeConstructor(loaderOptions), new Representer(dumperOptions),
          dumperOptions, loaderOptions);
      // loadAll is lazy; the loop forces every document to be parsed inside the try. Empty input
      // gives an empty list.
      for (Object o : yaml.loadAll(yamlReader)) {
        yamls.add(o);
      }
      return yamls;
    } catch (MarkedYAMLException e) {
      throw createCustomException(e);
    }   
  }
  
  /**
   * Creates a {@link YAMLWellformedException} based on MarkedYAMLException.
   * 
   * @param e The exception.
   * 
   * @return The {@link YAMLWellformedException} exception.
   */
  public static YAMLWellformedException createCustomException(MarkedYAMLException e) {
    StringBuilder message = new StringBuilder();
    // E.g. "found unexpected end of stream" becomes "Unexpected end of stream".
    String problem = e.getProblem().replaceFirst("^found ", "");
    message.append(problem.substring(0, 1).toUpperCase()).append(problem.substring(1));
    // Removes the caret marker line from the snippet, keeping the offending source text.
    String snippet = e.getProblemMark().get_snippet().replace("^", "").trim();
    message.append(": ").append("\"").append(snippet).append("\"");
    
    // snakeyaml marks are zero-based; +1 gives one-based line and column.
    return new YAMLWellformedException(message.toString(),
        e.getProblemMark().getLine() + 1, e.getProblemMark().getColumn() + 1);
  }
}
