// Stand-in for two endpoints home tabs call when they open that no other stand-in answers: the
// voice-room topics (audio tab) and the user's intro video (me tab), answered from the in-memory
// State on an AppApi; State holds neither yet, so both answer empty.
package stubserver;

import java.util.Collections;

public class HomeApi {

    public HomeApi(AppApi api, State state) {
        api.on("/api/v1/voiceroom/topic/list", request -> AppApi.ok(Collections.emptyList()));
        api.on("/api/v1/users/video/info", request -> AppApi.ok(Collections.emptyMap()));
    }
}
