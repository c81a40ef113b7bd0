/*
 * Mutable request settings: two interceptor lists, an optional logger, a log level fixed at
 * Default and a header mode that starts at HEADERS.
 */
package unnamed;

import java.util.ArrayList;

public final class RequestConfig {
   public final ArrayList interceptors = new ArrayList();
   public final ArrayList networkInterceptors = new ArrayList();
   public MultiStrategy logger;
   public final OutputFormat logLevel;
   public DetailLevel headerMode;

   public RequestConfig() {
      this.logLevel = OutputFormat.Default;
      this.headerMode = DetailLevel.HEADERS;
   }
}
