package app.callback.status;

import app.route.model.RouteInfo;
import app.route.model.RouteResult;

/** Told the answer about one order: the result, and what it names. */
public interface FlagHandler {
    void handle(RouteResult result, RouteInfo info);
}
