// Injected into the music page on every page start and finish; it acts once per page.
(function () {
    if (window.DravoLinControls) {
        return;
    }
    var bridge = window.DravoLinBridge;
    var session = navigator.mediaSession;
    // The page's Media Session handlers, recorded as the page sets them.
    var handlers = {};
    if (session && session.setActionHandler) {
        var setActionHandler = session.setActionHandler;
        session.setActionHandler = function (action, handler) {
            handlers[action] = handler;
            return setActionHandler.call(session, action, handler);
        };
    }

    function media() {
        return document.querySelector('video, audio');
    }

    function runHandler(action) {
        var handler = handlers[action];
        if (!handler) {
            return false;
        }
        handler({action: action});
        return true;
    }

    var lastTrack = null;

    function reportTrack(always) {
        var metadata = session && session.metadata;
        if (!bridge || !metadata) {
            return;
        }
        var artwork = metadata.artwork && metadata.artwork.length
            ? metadata.artwork[metadata.artwork.length - 1].src : '';
        var track = [metadata.title || '', metadata.artist || '', metadata.album || '', artwork || ''];
        var key = track.join('\n');
        if (always || key !== lastTrack) {
            lastTrack = key;
            bridge.onTrackChanged(track[0], track[1], track[2], track[3]);
        }
    }

    function reportState() {
        var element = media();
        if (bridge && element) {
            bridge.onPlaybackStateChanged(!element.paused);
        }
    }

    function isTextField(node) {
        if (!node || !node.tagName) {
            return false;
        }
        var tag = node.tagName.toLowerCase();
        if (tag === 'textarea' || node.isContentEditable === true) {
            return true;
        }
        var type = (node.type || 'text').toLowerCase();
        return tag === 'input' && ['text', 'search', 'email', 'url', 'tel', 'password', 'number'].indexOf(type) >= 0;
    }

    // Media events do not bubble, so they are caught on their way down.
    document.addEventListener('play', function () {
        reportState();
        reportTrack(false);
    }, true);
    document.addEventListener('pause', reportState, true);
    document.addEventListener('ended', reportState, true);
    document.addEventListener('focusin', function (event) {
        if (bridge && isTextField(event.target)) {
            bridge.showKeyboard();
        }
    }, true);
    document.addEventListener('focusout', function (event) {
        if (bridge && isTextField(event.target)) {
            bridge.hideKeyboard();
        }
    }, true);
    // The page changes its metadata without an event, so it is looked at every second.
    setInterval(function () {
        reportTrack(false);
    }, 1000);

    window.DravoLinControls = {
        play: function () {
            var element = media();
            if (!runHandler('play') && element) {
                element.play();
            }
        },
        pause: function () {
            var element = media();
            if (!runHandler('pause') && element) {
                element.pause();
            }
        },
        next: function () {
            runHandler('nexttrack');
        },
        previous: function () {
            runHandler('previoustrack');
        },
        goHome: function () {
            window.location.assign(window.location.origin + '/');
        },
        // Back in front, the app is told the track and state again.
        onAppStateChanged: function (visible) {
            if (visible) {
                reportTrack(true);
                reportState();
            }
        }
    };
})();
