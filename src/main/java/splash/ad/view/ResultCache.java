package splash.ad.view;

import java.util.HashMap;

/** Results of a splash order by key. */
public class ResultCache extends HashMap<String, Object> {
}
