/*
 * Builds a query for the project's versions, filtered by one loader and one game version, sends it
 * with a blocking HttpClient call and reads the JSON array that comes back. The first entry marked
 * as a release decides the answer: isNewer compares its number with the installed one, and only a
 * newer number becomes an Update with its page. fetch blocks the calling thread until the response
 * arrives or the request times out.
 */
package evvomex.thesift.client.update;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Optional;

/**
 * Asks Modrinth for the newest release of the mod for one game version and loader.
 */
public final class ModrinthUpdates {
    // The API can be pointed elsewhere with -Dthe_sift.updateApi=<base url>
    private static final String API = System.getProperty("the_sift.updateApi", "https://api.modrinth.com/v2");
    private static final String PROJECT = "the_sift";

    private ModrinthUpdates() {}

    /**
     * version is the release's version number string, and page is the page for that version.
     */
    public record Update(String version, URI page) {}

    /**
     * Empty when the newest release is not newer than installed, when there is none, and on any
     * network or format error.
     */
    public static Optional<Update> fetch(String game, String loader, String installed) {
        // Both filters are passed as one-element JSON arrays, URL-encoded by list.
        URI uri = URI.create(API + "/project/" + PROJECT + "/version?loaders=" + list(loader) + "&game_versions=" + list(game));
        try {
            // A fresh client is made on every call. The 10-second request timeout surfaces as an
            // IOException and so becomes empty, and the User-Agent carries the installed version.
            HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(uri)
                .timeout(Duration.ofSeconds(10)).header("User-Agent", "the_sift/" + installed).GET().build(),
                HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) return Optional.empty();
            // Modrinth lists versions newest first, so the first release is the newest one.
            for (JsonElement element : JsonParser.parseString(response.body()).getAsJsonArray()) {
                // A non-array body, or a missing or mistyped field, throws a RuntimeException that
                // the catch below turns into empty.
                JsonObject version = element.getAsJsonObject();
                if (!"release".equals(version.get("version_type").getAsString())) continue;
                String number = version.get("version_number").getAsString();
                // Only the first release is compared; if it isn't newer, the older releases
                // further down are never looked at.
                if (!isNewer(number, installed)) return Optional.empty();
                return Optional.of(new Update(number, URI.create("https://modrinth.com/mod/" + PROJECT + "/version/" + version.get("id").getAsString())));
            }
        } catch (IOException | RuntimeException e) {
            return Optional.empty();
        } catch (InterruptedException e) {
            // Sets the thread's interrupt flag again so callers can still see the interruption,
            // then falls through to empty.
            Thread.currentThread().interrupt();
        }
        return Optional.empty();
    }

    private static String list(String value) {
        // A value of abc becomes %5B%22abc%22%5D.
        return URLEncoder.encode("[\"" + value + "\"]", StandardCharsets.UTF_8);
    }

    /**
     * Compares the numbers in both versions in order, so 1.10.0 is newer than 1.9.2 and 1.2.1
     * newer than 1.2.
     */
    static boolean isNewer(String candidate, String installed) {
        // Leading non-digits such as a v are dropped, and the rest is split on every run of
        // non-digits; v1.2.0-beta gives [1, 2, 0] because split drops trailing empty strings, so
        // the suffix is ignored.
        String[] a = candidate.replaceFirst("^\\D+", "").split("\\D+"), b = installed.replaceFirst("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing or empty parts count as 0, so 1.2 and 1.2.0 are equal and neither is newer;
            // a run of digits too long for a long throws NumberFormatException.
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0, y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) return x > y;
        }
        // Equal numbers throughout mean not newer.
        return false;
    }
}
