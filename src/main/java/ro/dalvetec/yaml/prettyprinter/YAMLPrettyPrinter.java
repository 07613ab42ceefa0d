package ro.dalvetec.yaml.prettyprinter;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.emitter.Emitter;
import org.yaml.snakeyaml.error.MarkedYAMLException;
import org.yaml.snakeyaml.events.Event;
import org.yaml.snakeyaml.representer.Representer;

import ro.dalvetec.yaml.validator.YAMLValidator;
import ro.dalvetec.yaml.validator.YAMLWellformedException;

/**
 * The pretty printer.
 */
public class YAMLPrettyPrinter {
  
  /**
   * Private constructor.
   */
  private YAMLPrettyPrinter() {}
  
  
  /**
   * Format and indent the given YAML content. 
   * 
   * @param documentReader    The document reader.
   * @param indentSize        The indent size.
   * 
   * @return The indented content, as a string. 
   * @throws IOException
   * @throws YAMLWellformedException
   */
  public static String formatAndIndentYamlContent(Reader documentReader,
      int indentSize) throws YAMLWellformedException, IOException {
    // Prepare the options
    DumperOptions dumperOptions = new DumperOptions();
    // Warning from snakeyaml: indent must be between 1 and 10
    int snakeYamlIndentAndIndentationIndicatorSize = indentSize > Emitter.MAX_INDENT ? Emitter.MAX_INDENT : indentSize; 
    // Only the upper bound is clamped; e.g. indentSize 12 gives indent 10 and indicator indent 8,
    // indentSize 4 gives 4 and 2.
    dumperOptions.setIndent(snakeYamlIndentAndIndentationIndicatorSize);
    
    // If indent is less than 2, indicator = 0; otherwise, indicator = indent - 2
    dumperOptions.setIndicatorIndent(snakeYamlIndentAndIndentationIndicatorSize < 2 
        ? 0 : snakeYamlIndentAndIndentationIndicatorSize - 2);    
    // The emitter writes the comment events only when the dumper processes comments as well.
    dumperOptions.setProcessComments(true);
    LoaderOptions loaderOptions = new LoaderOptions();
    // Without this the parser drops comments and they would be missing from the output.
    loaderOptions.setProcessComments(true);
    // Take into consideration the comments
    Yaml yaml = new Yaml(new Constructor(), new Representer(dumperOptions), dumperOptions, loaderOptions);

    String pretty = "";
    try (OutputStream out = new ByteArrayOutputStream()) {
      // The parser and emitter will parse and emit the documents events (document per document)
      Iterable<Event> parser = yaml.parse(documentReader); 
      Iterator<Event> events = parser.iterator();
      // Writer and out.toString() both use the platform default charset, so the bytes decode
      // consistently.
      Writer writer = new BufferedWriter(new OutputStreamWriter(out));
      Emitter emitter = new Emitter(writer, dumperOptions);
      // Parser events are re-emitted as they are, so no Java values are built and comment events
      // pass through.
      while(events.hasNext()) {
        // Emits the next event in order to construct a stream of events
        Event next = events.next();
        emitter.emit(next); 
      }      
      // Strips the %TAG directives for the default "!" and "!!" handles; only "\n" line breaks
      // match.
      pretty = out.toString().replaceAll("%TAG ! !\n%TAG !! tag:yaml.org,2002:\n", ""); 
    } catch (MarkedYAMLException e) {
      // Parse errors may be thrown lazily while iterating, which is why the loop sits inside this
      // try.
      throw YAMLValidator.createCustomException(e);
    }
    return pretty;
  }  
}
